#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar: its classes go to target/classes, its res and
# manifest package to aapt, which writes R for the app and every library package, and the
# resource table that Robolectric loads (target/resources.ap_).
set -e
t=target
rm -rf $t/aar-x
mkdir -p $t/classes $t/generated-sources/r
res=""
packages=""
for aar in $t/aar/*.aar; do
    dir=$t/aar-x/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d $t/classes
    fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "${packages#:}" -F $t/resources.ap_
