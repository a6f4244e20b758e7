#!/usr/bin/env bash
# Developer check (not used by CI): compiles the whole tree into a private folder and lists javac's
# errors. Usage: build/devcheck.sh [grep-pattern-for-paths]  -> errors in /tmp/devcheck-$$/errors.txt
set -uo pipefail
cd "$(dirname "$0")/.."
W=$(mktemp -d /tmp/devcheck-XXXX)
[ -f target/cp.txt ] || mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
R_OUT=$W/r APK_OUT=$W/res.ap_ bash build/aapt.sh > $W/aapt.txt 2>&1 || { echo "aapt failed:"; tail -20 $W/aapt.txt; }
find src/main/java stubs -name '*.java' -not -path 'stubs/server/*' > $W/sources.txt 2>/dev/null
find $W/r -name '*.java' >> $W/sources.txt
mkdir -p $W/out $W/gen
javac --release 11 -encoding UTF-8 -nowarn -Xmaxerrs 100000 -d $W/out -s $W/gen -processorpath $HOME/.m2/repository/com/github/bumptech/glide/compiler/4.11.0/compiler-4.11.0.jar:$HOME/.m2/repository/com/github/bumptech/glide/annotations/4.11.0/annotations-4.11.0.jar \
  -cp "target/aar-classes:$(cat target/cp.txt)" @$W/sources.txt > $W/javac.txt 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error' $W/javac.txt > $W/errors.txt
echo "errors: $(wc -l < $W/errors.txt)  (full javac output: $W/javac.txt)"
if [ $# -gt 0 ]; then grep -E "$1" $W/errors.txt | head -200; else cut -d: -f1 $W/errors.txt | sort | uniq -c | sort -rn | head -60; fi
