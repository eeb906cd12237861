#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path (target/classes), and runs aapt once over the app's and the
# AARs' resources, giving target/resources.ap_ and the R classes of every package.
set -euo pipefail
base="$1"; target="${2:-$base/target}"
aars="$target/aars"; unpacked="$target/aar"; gen="$target/generated-sources/r"
classes="$target/classes"; extracted="$target/aar-extracted.txt"
fwres=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$gen"

# The AARs are unpacked again only when their set changes (or target/classes lost them).
stamp="$target/aar-stamp.txt"; now=$(cd "$aars" && ls -l --time-style=+ *.aar)
fresh=1; [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$now" ] && [ -s "$extracted" ] && [ -d "$classes/androidx" ] && fresh=0
if [ $fresh = 1 ]; then
  # Remove what the previous run extracted, so a version change leaves nothing stale.
  if [ -f "$extracted" ]; then (cd "$classes" && xargs -d '\n' rm -f < "$extracted"); fi
  : > "$extracted"
  rm -rf "$unpacked"; mkdir -p "$unpacked"
fi

resdirs=(); pkgs=(com.weltevia.android.legacy_core com.weltevia.android.core_ui com.weltevia.android.camera)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir="$unpacked/$name"
  if [ $fresh = 1 ]; then
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # Kotlin finds top-level functions through META-INF/*.kotlin_module: keep those, drop manifests and signatures.
    unzip -Z1 "$jar" | grep -v '/$' | grep -v '^META-INF/.*\.\(MF\|SF\|RSA\|DSA\)$' >> "$extracted" || true
    unzip -qo "$jar" -d "$classes" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
  done
  if [ -d "$dir/res" ]; then
    # Translations are not needed here; aapt v1 rejects some of them.
    find "$dir/res" -maxdepth 1 -type d -regextype egrep -regex '.*/values-([a-z]{2,3}|b\+[^/]*)(-[^/]*)?' -exec rm -rf {} +
    # aapt v1 rejects three aapt2-era constructs: rewrite them in the unpacked copies.
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e \
      's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g'
    find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
  fi
  fi
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
  fi
done

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# aapt runs again only when the app's resources, manifest, assets or the AARs change.
resstamp="$target/res-stamp.txt"
state=$( { echo "$now"; find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" -type f -printf '%p %s %T@\n' 2>/dev/null | sort || true; } | md5sum)
if [ -f "$resstamp" ] && [ "$(cat "$resstamp")" = "$state" ] && [ -f "$target/resources.ap_" ] && [ -f "$gen/com/weltevia/android/R.java" ]; then exit 0; fi
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  "${assets[@]}" -I "$fwres" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
echo "$now" > "$stamp"
# All packages share the app's ids: the app's R keeps the fields, every library's R extends it (the JVM
# resolves a static field through the superclass), which keeps the generated sources small.
app="$gen/com/weltevia/android/R.java"
perl -pi -e 's/public static final class/public static class/' "$app"
classes_of_r=$(perl -ne 'print "$1 " if /public static class (\w+)/' "$app")
find "$gen" -name R.java | while read -r r; do
  pkg=$(perl -ne 'print $1 if /^package ([\w.]+);/' "$r")
  case "$pkg" in com.weltevia.android|com.weltevia.android.legacy_core|com.weltevia.android.core_ui|com.weltevia.android.camera) continue;; esac
  { echo "package $pkg;"; echo "public final class R {"
    for c in $classes_of_r; do echo "  public static class $c extends com.weltevia.android.R.$c {}"; done
    echo "}"; } > "$r"
done
echo "$state" > "$resstamp"
