#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, puts its classes on the class path and runs aapt over the app's and
# the AARs' resources: R for the app and for every library package, and target/resources.ap_ for Robolectric.
# Usage: build/aapt.sh AARS_DIR TARGET_DIR R_DIR FRAMEWORK_RES_APK
set -euo pipefail
aars=$1 target=$2 rdir=$3 framework=$4
mkdir -p "$target/classes" "$target/test-classes" "$rdir" "$target/aar"
res=() packages=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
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
