# Run by Maven before compiling: unpacks the AARs copied to target/aar, puts their classes in
# target/classes, makes their res readable by Debian's aapt 1 and compiles them with the app's res
# into target/app.apk (read by Robolectric) and their R classes into target/classes.
set -e
cd target
rm -rf lib gen
mkdir -p lib gen classes
for a in aar/*.aar; do
  d=lib/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
done
rm -rf lib/*/res/*-v3[1-9]*
perl -pi -e 'BEGIN { for (glob "lib/*/res/values/values.xml") { open F, $_; while (<F>) { $m{$1} = $2 if /<macro name="(\w+)">(.*)<\/macro>/ } } }
  $_ = "" if /<macro /;
  s/\@macro\/(\w+)/$m{$1}/g;
  s/<id name=/<item type="id" name=/;
  s/<dimen (name="\w+")>([\d.]+%)<\/dimen>/<item $1 type="dimen">$2<\/item>/;
  s/<attr format="\w+" (name="android:\w+")/<attr $1/g;
  s/<attr name="android:lStar"/<attr format="float" name="android_lStar"/;
  s/"\@id\//"\@+id\//g if $ARGV =~ /\/layout/' $(find lib -path '*/res/*.xml')
aapt package -f -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' lib/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --non-constant-id \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' lib/*/AndroidManifest.xml | paste -sd:) -m -J gen -F app.apk
rm -r gen/com/mimefen
javac -nowarn -d classes $(find gen -name R.java)
