#!/bin/sh
# Maven puts no AAR on a class path. For each AAR it resolved (target/aars.txt): its classes go
# into target/classes, its res/ to aapt, and an R is made for its package. The compiled
# resources are handed to Robolectric through test_config.properties.
set -e
T=target
RES=""
PKGS=""
printf '%s\n' 'rule android.support.v7.app.AppCompatDialog androidx.appcompat.app.AppCompatDialog' \
    'rule android.support.v4.content.ContextCompat androidx.core.content.ContextCompat' \
    'rule android.support.v4.graphics.drawable.DrawableCompat androidx.core.graphics.drawable.DrawableCompat' > $T/rules.txt
mkdir -p $T/classes $T/aar
for a in $(tr ':' ' ' < $T/aars.txt); do
    d=$T/aar/$(basename "$a" .aar)
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    case "$d" in
        # ratingdialog was built against the old support library, which can't sit beside androidx.
        */ratingdialog-*) java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process $T/rules.txt "$d/classes.jar" "$d/moved.jar"
            mv "$d/moved.jar" "$d/classes.jar" ;;
    esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d $T/classes
    done
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
