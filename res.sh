#!/bin/bash
# Unpacks the AARs' classes into target/classes and builds R and the resource apk with aapt.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(-S src/main/res); P=()
for a in $T/aar/*.aar; do n=${a%.aar}; [ -d "$n" ] || unzip -qo "$a" -d "$n"; done
# aapt reads <item type="id"> only, not the newer <id/> tag
find $T/aar -path "*/res/values*/*.xml" -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
for d in $T/aar/*/; do d=${d%/}
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*')
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "$(realpath $j)" -x 'META-INF/*'); done
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then
    S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
  fi
done
P+=(com.belsatro.sdk)
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  ${extra:+--extra-packages $extra} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(realpath $T/resources.ap_)
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.belsatro.studio.android
P
