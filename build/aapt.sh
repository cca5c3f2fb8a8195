#!/bin/bash
# Compiles the app's and the libraries' resources with Debian's aapt: R classes and the resource apk for Robolectric.
set -e
t=target; res=""; pkgs=""
mkdir -p $t/classes
# libraries built on the old support library: rewrite their references to AndroidX
old=$(ls $t/aar/com.afollestad.*.aar $t/aar/me.zhanghai.android.materialprogressbar.*.aar 2>/dev/null || true)
if [ -n "$old" ]; then java -cp "$t/jetifier/*" build/Jetify.java $old; fi
for f in $t/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -q -o $f -d $d
  if [ -d $d/res ]; then
    # aapt reads an older resource syntax than the libraries were written in
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' $d/res/values/values.xml 2>/dev/null || true
    sed -i 's#"@id/#"@+id/#g' $d/res/layout*/*.xml 2>/dev/null || true
    res="$res -S $d/res"
  fi
  if [ -s $d/R.txt ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
  if [ -f $d/classes.jar ]; then unzip -q -o $d/classes.jar -d $t/classes; fi
done
mkdir -p $t/generated-sources/r $t/classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res --extra-packages ${pkgs#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=obnelia.eclectik.com.obnelia
P
