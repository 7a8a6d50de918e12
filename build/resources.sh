#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AARs that Maven resolved,
# puts their classes on the class paths, compiles src/main/res with every AAR's res by Debian's aapt,
# writes R for the app and for each library package, and Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/aar-res" "$t/classes" "$t/test-classes/com/android/tools" "$t/r" "$t/generated-sources/r"

main_aars=$(tr ':' '\n' < "$t/aar-main.txt")
test_aars=$(tr ':' '\n' < "$t/aar-test.txt")
res_args=()
for aar in $test_aars; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  main=no; grep -qxF "$aar" <<< "$main_aars" && main=yes
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    classes=$t/test-classes; [ $main = yes ] && classes=$t/classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ $main = yes ] && [ -d "$dir/res" ]; then
      # aapt2-only syntax rewritten for Debian's aapt
      cp -r "$dir/res" "$t/aar-res/$name"
      find "$t/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
  fi
  [ -n "$(ls -A "$t/aar-res/$name" 2>/dev/null)" ] && res_args+=(-S "$t/aar-res/$name")
done
rm -f "$t/classes/module-info.class"

# ids that material's layouts use before they declare them
res_args+=(-S "$base/build/res")
aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" -J "$t/generated-sources/r" --output-text-symbols "$t/r" -F "$t/resources.ap_"

# one R class for each library package, with this build's ids
for aar in $main_aars; do
  dir=$t/aar/$(basename "$aar" .aar)
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  out=$t/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; next }
    { key = $2 " " $3; if (!(key in val) || seen[key]++) next; types[$2] = 1
      body[$2] = body[$2] "    public static " $1 " " $3 " = " val[key] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (ty in types) print "  public static final class " ty " {\n" body[ty] "  }"
          print "}" }' "$t/r/R.txt" "$dir/R.txt" > "$out"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lornevel.sobek.patient
PROPS
