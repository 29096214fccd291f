#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR that copy-dependencies left in target/aars,
# put its classes on the main (or test) output folder, and make R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in $t/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ $kind = main ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
  done
done
packages=android.support.compat:android.support.mediacompat:android.support.coordinatorlayout
packages+=:android.support.v7.recyclerview:android.support.v7.appcompat:com.facebook.drawee
packages+=:in.srain.cube.views.ptr:cn.jzvd:com.android.databinding.library:alnonor.app.base
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages $packages -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.branevo.kdrg
PROPS
