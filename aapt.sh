# Unpacks the AAR libraries onto the class path and makes R with Debian's aapt (run by Maven).
set -e
t=target; mkdir -p $t/classes $t/generated-sources/r
res=""; pk=""
for f in $t/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d; (cd $d && jar xf ../$(basename $f))
  [ -f $d/classes.jar ] && (cd $t/classes && jar xf ../aar/$(basename $d)/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then res="$res -S $d/res"; pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay ${pk:+--extra-packages ${pk#:}} -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
