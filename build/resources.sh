#!/bin/sh
# Unpacks the AARs' classes, compiles the resources with aapt into R and the resource package (with the assets),
# and writes the test config that hands that package to Robolectric.
set -e
FW="$1"
mkdir -p target/classes target/generated-sources/r target/testcfg/com/android/tools
for a in target/aar/main/*.aar; do unzip -qo -d target/aar/tmp "$a" classes.jar && (cd target/classes && unzip -qo ../aar/tmp/classes.jar -x 'META-INF/*'); done
for a in target/aar/test/*.aar; do unzip -p "$a" classes.jar > "${a%.aar}.jar"; done
# SubsamplingScaleImageView reads its own attributes (com.davemorrissey.labs.subscaleview.R).
unzip -qo -d target/aar/subscale target/aar/main/subscale.aar 'res/*'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/aar/subscale/res -A src/main/assets -I "$FW" \
  --extra-packages com.app.baseproduct:com.davemorrissey.labs.subscaleview -J target/generated-sources/r -F target/uwo.ap_
printf "android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_resource_apk=%s/target/uwo.ap_\nandroid_merged_assets=%s/src/main/assets\n" "$PWD" "$PWD" "$PWD" > target/testcfg/com/android/tools/test_config.properties
