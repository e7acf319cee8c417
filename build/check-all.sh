#!/bin/bash
# The all-sources check: compiles every file of src/main/java and stubs/ with the pom's exclusions ignored
# (Kotlin through the pom's kotlin-maven-plugin, execution check-all, then javac), on the build's class path,
# and prints each source file's error count and the total. Run from the project's root: bash build/check-all.sh
set -u
T=target/check-all; rm -rf $T; mkdir -p $T/java
mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=$T/cp.txt >/dev/null || exit 1
mvn -B org.jetbrains.kotlin:kotlin-maven-plugin:$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml):compile@check-all > $T/kotlin.log 2>&1
# kotlinc writes no classes when any .kt file fails, so that javac sees the Kotlin classes that do compile, the failing
# .kt files are dropped and the rest compiled again (up to 4 rounds) with the same Kotlin compiler, into $T/kotlin.
KV=$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml); M=$HOME/.m2/repository
KC=$(ls $M/org/jetbrains/kotlin/kotlin-compiler/$KV/*.jar $M/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar \
  $M/org/jetbrains/kotlin/kotlin-reflect/$KV/kotlin-reflect-$KV.jar $M/org/jetbrains/kotlin/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar \
  $M/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar $M/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar $M/org/jetbrains/annotations/13.0/*.jar 2>/dev/null | paste -sd:)
find src/main/java $( [ -d stubs/java ] && echo stubs/java ) -name '*.kt' > $T/kt.txt; cp $T/kotlin.log $T/k.log
for i in 1 2 3 4; do
  grep -q '^\[ERROR\] .*\.kt:' $T/k.log || grep -q ': error: ' $T/k.log || break
  { sed -n "s|^\[ERROR\] $PWD/\([^:]*\.kt\):.*|\1|p" $T/k.log; sed -n 's|^\([^ :]*\.kt\):[0-9]*:[0-9]*: error:.*|\1|p' $T/k.log; } | sort -u > $T/bad.txt
  grep -vxF -f $T/bad.txt $T/kt.txt > $T/kt2.txt; mv $T/kt2.txt $T/kt.txt; rm -rf $T/kotlin; mkdir -p $T/kotlin; [ -s $T/kt.txt ] || break
  java -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -Xnullability-annotations=@android.annotation:warn \
    -jvm-target 17 -cp "$(cat $T/cp.txt):target/classes" -Xjava-source-roots=$PWD/src/main/java,$PWD/stubs/java,$PWD/target/generated-sources/r \
    -d $T/kotlin @$T/kt.txt > $T/k.log 2>&1
done
find src/main/java $( [ -d stubs/java ] && echo stubs/java ) target/generated-sources/r -name '*.java' > $T/files.txt
javac -d $T/java -cp "$(cat $T/cp.txt):$T/kotlin:target/classes" -encoding UTF-8 --release 17 -proc:none -nowarn \
  -Xmaxerrs 1000000 @$T/files.txt > $T/javac.log 2>&1
{ sed -n "s|^\[ERROR\] $PWD/\([^:]*\.kt\):\[.*|\1|p" $T/kotlin.log
  sed -n 's|^\([^ :]*\.java\):[0-9]*: error:.*|\1|p' $T/javac.log; } | sort | uniq -c | sort -k2 > $T/counts.txt
cat $T/counts.txt
echo "files with errors: $(wc -l < $T/counts.txt)   total errors: $(awk '{s+=$1} END {print s+0}' $T/counts.txt)"
