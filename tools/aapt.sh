#!/usr/bin/env bash
# Resource step of the Maven build (run from the project root by the antrun plugin).
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes into
# target/classes, links the app's resources with theirs through Debian's aapt into
# target/resources.ap_, writes the library R classes to target/generated-sources/r and tells
# Robolectric where the linked resources are. Every app resource keeps the id the committed R.java
# gives it, through a public.xml made here from R.java.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
APP_R=src/main/java/com/example/procad_mobile8/R.java
GEN=$T/generated-sources/r
PINS=$T/generated-res

rm -rf "$T/aar-unpacked" "$GEN" "$PINS" "$T/r-probe"
mkdir -p "$T/classes" "$T/aar-unpacked" "$GEN" "$PINS/values" "$T/r-probe" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
    dir="$T/aar-unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$T/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt1 rejects <id name="x"/> in values.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec \
            sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")

link() { # $1 = R output dir, then extra aapt arguments
    local out=$1; shift
    aapt package -f -m --auto-add-overlay -M "$MANIFEST" "$@" -S src/main/res "${res_args[@]}" \
        -I "$FW" -F "$T/resources.ap_" -J "$out" --extra-packages "$extra"
}

# First link: which of R.java's resources the app holds. Every R.id is declared, so that its
# id can be pinned; the other types are pinned where a resource of that name exists.
awk '/public static final class id/{f=1} f&&/public static final int/{gsub(/[ =;]+/," "); print $5} f&&/^  }/{f=0}' "$APP_R" |
    { echo '<resources>'; while read -r n; do echo "  <item type=\"id\" name=\"$n\"/>"; done; echo '</resources>'; } \
    > "$PINS/values/ids.xml"
link "$T/r-probe" -S "$PINS"
probe=$T/r-probe/com/example/procad_mobile8/R.java
# "type name" of each resource the first link holds, then R.java's entries among them.
awk '/public static final class [a-z]+ /{t=$5} /public static final int /{sub(/=.*/, "", $5); print t, $5}' "$probe" > "$T/r-probe/held"
awk 'NR == FNR {held[$1 " " $2] = 1; next}
     /public static final class [a-z]+ /{t = $5}
     /public static final int /{gsub(/[=;]/, " "); if (held[t " " $5]) printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, $5, $6}' \
    "$T/r-probe/held" "$APP_R" | { echo '<resources>'; cat; echo '</resources>'; } > "$PINS/values/public.xml"

link "$GEN" -S "$PINS"
# The committed R.java stays the app's R class.
rm -f "$GEN/com/example/procad_mobile8/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$MANIFEST
android_custom_package=com.example.procad_mobile8
PROPS
