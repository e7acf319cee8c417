#!/bin/bash
# The all-sources check: compiles every file of src/main/java and stubs/ with the pom's exclusions ignored
# (Kotlin through the pom's kotlin-maven-plugin, execution check-all, then javac), on the build's class path,
# and prints each source file's error count and the total. Run from the project's root: bash build/check-all.sh
set -u
T=target/check-all; rm -rf $T; mkdir -p $T/java
mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=$T/cp.txt >/dev/null || exit 1
mvn -B org.jetbrains.kotlin:kotlin-maven-plugin:$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml):compile@check-all > $T/kotlin.log 2>&1
find src/main/java $( [ -d stubs/java ] && echo stubs/java ) target/generated-sources/r -name '*.java' > $T/files.txt
javac -d $T/java -cp "$(cat $T/cp.txt):$T/kotlin:target/classes" -encoding UTF-8 --release 17 -proc:none -nowarn \
  -Xmaxerrs 1000000 @$T/files.txt > $T/javac.log 2>&1
{ sed -n "s|^\[ERROR\] $PWD/\([^:]*\.kt\):\[.*|\1|p" $T/kotlin.log
  sed -n 's|^\([^ :]*\.java\):[0-9]*: error:.*|\1|p' $T/javac.log; } | sort | uniq -c | sort -k2 > $T/counts.txt
cat $T/counts.txt
echo "files with errors: $(wc -l < $T/counts.txt)   total errors: $(awk '{s+=$1} END {print s+0}' $T/counts.txt)"
