#!/usr/bin/env bash
# Android steps that Maven has no plugin for: the AARs' classes and resources, R and the resource
# package (aapt), and native-lib built for the host. Run by Maven in generate-sources; $1 = panel URL.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/native

# Each AAR once: classes.jar (and libs/*.jar) into target/classes, res/ into target/aar-res/<package>.
packages=(); resdirs=()
for aar in $(find $T/aars -name '*.aar' | sort); do
    dir=$T/aar-res/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        rm -rf $T/aar-tmp && mkdir -p $T/aar-tmp "$dir"
        unzip -q -o "$aar" -d $T/aar-tmp
        for jar in $T/aar-tmp/classes.jar $T/aar-tmp/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
        done
        cp $T/aar-tmp/AndroidManifest.xml "$dir/"
        if [ -d $T/aar-tmp/res ]; then
            cp -r $T/aar-tmp/res "$dir/res"
            # aapt 1 rejects <id name="x"/> in library values.
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        fi
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # The first commit holds androidx.recyclerview's R, with its numbers.
    if [ -d "$dir/res" ] && [ "$pkg" != androidx.recyclerview ]; then
        packages+=("$pkg"); resdirs+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_

gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -DPANEL_URL="\"$1\"" \
    src/main/cpp/native-lib.c -o $T/native/libnative-lib.so
