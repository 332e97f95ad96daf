#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes; androidx.test's under target/test-libs) and links all resources with aapt,
# which writes R for the app and for the libraries whose classes read their own R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/test-libs $T/generated-sources/r
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || {
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null; }
if [ ! -f $T/aar/.done ] || [ -n "$(find $T/aars -newer $T/aar/.done -name '*.aar')" ]; then
  rm -rf $T/aar; mkdir -p $T/aar
  for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar); d=$T/aar/$n
    unzip -q -o "$f" -d "$d"
    case $n in monitor|espresso-*) out=$T/test-libs ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out -x 'META-INF/*' 2>/dev/null || true; done
  done
  # aapt rejects android: attrs redefined with a format (constraintlayout 2.0.4)
  find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' {} +
  [ -f $T/glide-androidx.jar ] && unzip -q -o $T/glide-androidx.jar -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  touch $T/aar/.done
fi
# app first, dependents before their dependencies
order="material dexter recyclerview-fastscroll library constraintlayout cardview appcompat appcompat-resources
 viewpager2 recyclerview coordinatorlayout drawerlayout transition media fragment activity vectordrawable-animated
 vectordrawable viewpager customview loader core"
S="-S src/main/res"
for n in $order; do [ -d $T/aar/$n/res ] && S="$S -S $T/aar/$n/res"; done
for d in $T/aar/*/res; do case " $S " in *" $d "*) ;; *) S="$S -S $d";; esac; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $S \
  --extra-packages com.google.android.material:com.simplecityapps.recyclerview_fastscroll:me.zhanghai.android.materialprogressbar:androidx.constraintlayout.widget:androidx.cardview:androidx.appcompat:androidx.appcompat.resources:androidx.viewpager2:androidx.recyclerview:androidx.coordinatorlayout:androidx.transition:androidx.media:androidx.core \
  -J $T/generated-sources/r -F $T/resources.ap_
