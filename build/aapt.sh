#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, puts its classes on the class path and runs aapt over the app's and
# the AARs' resources: R for the app and for every library package, and target/resources.ap_ for Robolectric.
# Libraries built against the old support library are first rewritten to androidx by build/Jetify.java:
# the AARs named below, and the plain JARs given after the jetifier's class path (Glide 3), whose rewritten
# classes go into target/classes, ahead of the original JAR on every class path.
# Usage: build/aapt.sh AARS_DIR TARGET_DIR R_DIR FRAMEWORK_RES_APK JETIFIER_CLASSPATH [JAR...]
set -euo pipefail
aars=$1 target=$2 rdir=$3 framework=$4 jetifier=$5
shift 5
mkdir -p "$target/classes" "$target/test-classes" "$rdir" "$target/aar" "$target/jetified"
for jar in "$@"; do
  out="$target/jetified/$(basename "$jar")"
  if [ ! -f "$out" ] || [ "$jar" -nt "$out" ]; then
    java -cp "$jetifier" build/Jetify.java "$jar" "$out"
  fi
  unzip -qo "$out" -x 'META-INF/*' 'module-info.class' -d "$target/classes"
done
res=() packages=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    src=$aar
    case "$aar" in
      */com/bignerdranch/*|*/com/github/ksoichiro/*|*/com/facebook/android/*)
        src="$target/jetified/$name.aar"
        java -cp "$jetifier" build/Jetify.java "$aar" "$src" ;;
    esac
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$src" -d "$dir"
  fi
  # androidx.test comes with Robolectric: test class path only, and none of its resources
  out="$target/classes"
  case "$aar" in */androidx/test/*) out="$target/test-classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' 'module-info.class' -d "$out"
  done
  [ "$out" = "$target/test-classes" ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(find "$aars" -name '*.aar' | sort)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# the bundled chat plugin's R (its ch_plugin_* anims are in src/main/res)
packages+=(com.dordavel.channel.plugin.android)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$rdir" --extra-packages "$extra" -F "$target/resources.ap_" "${assets[@]}"
