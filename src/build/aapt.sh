#!/usr/bin/env bash
# Links the app's res with the res of every unpacked AAR (aapt v1, framework API 29),
# generates R.java for the app and each library package, and puts each AAR's
# classes.jar (+ libs/*.jar) content on the class path by unpacking it into
# target/classes (main AARs) or target/test-classes (test-only AARs).
# Usage: aapt.sh <basedir> <build dir>
set -euo pipefail
base=$1; build=$2
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# library packages whose R class must NOT be generated (the app keeps hand-written ones)
skip_r=${SKIP_R_PACKAGES:-androidx.recyclerview}

out_r=$build/generated-sources/r
out_apk=$build/aapt/resources.ap_
rm -rf "$out_r" "$build/aapt"; mkdir -p "$out_r" "$build/aapt" "$build/classes" "$build/test-classes"

extract_classes() {  # $1 = unpacked aar dir, $2 = destination class dir
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd "$2" && jar xf "$jar")
  done
  rm -rf "$2/META-INF"
}

# unzip each copied .aar into a folder of the same name
for f in "$build"/aars/main/*.aar "$build"/aars/test/*.aar; do
  [ -f "$f" ] || continue
  rm -rf "${f%.aar}"; mkdir -p "${f%.aar}"
  (cd "${f%.aar}" && jar xf "$f")
done

# resources only for API 30+ can't link against the API 29 framework: drop them
find "$build"/aars/main/*/res -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +

# aapt2-only syntax in library values files, rewritten for aapt v1
for v in "$build"/aars/main/*/res/values*/*.xml; do
  [ -f "$v" ] || continue
  sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
         -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
         -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
         -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
         -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' "$v"
done

# aapt v1 rejects forward references to ids declared later in a layout: use @+id
for x in "$build"/aars/main/*/res/layout*/*.xml; do
  [ -f "$x" ] && sed -i 's#"@id/#"@+id/#g' "$x"
done

res_args=(-S "$base/src/main/res")
pkgs=()
for f in "$build"/aars/main/*.aar; do
  d=${f%.aar}
  extract_classes "$d" "$build/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    case " $skip_r " in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
  fi
done
for f in "$build"/aars/test/*.aar; do
  [ -f "$f" ] && extract_classes "${f%.aar}" "$build/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$out_r" \
  -F "$out_apk"
