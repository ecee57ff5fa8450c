# Unpacks the AARs listed in target/aars (classes into target/classes, res for aapt), runs aapt
# (R.java into target/r, target/resources.ap_) and writes Robolectric's test_config.properties.
set -e
T=$PWD/target i=0 S= P= K=
rm -rf $T/aar $T/r
mkdir -p $T/aar $T/r $T/classes/com/android/tools
for a in $(tr : ' ' < $T/aars); do
  i=$((i+1)) d=$T/aar/$i
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes
  [ -n "$(ls $d/res 2>/dev/null)" ] || continue
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  # androidx core/coordinatorlayout repeat the support libs' res: aapt rejects attrs defined twice
  k=$(cd $d/res && ls -R | cat - values/values.xml 2>/dev/null | cksum)
  case $K in *"$k"*) ;; *) K="$K/$k" S="$S -S $d/res";; esac
done
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $T/resources.ap_ \
  > $T/classes/com/android/tools/test_config.properties
