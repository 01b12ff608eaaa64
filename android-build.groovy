// Runs in Maven's `initialize` phase (gmavenplus-plugin:execute, which resolves the test classpath first).
// 1. Resolves the Android libraries listed in the POM properties `android.libs` / `android.testLibs`
//    Gradle-style: all transitive compile/runtime deps, highest version wins, and each coordinate is
//    fetched as .aar if it exists, else .jar (AndroidX/Material POMs often omit <type>aar</type>).
//    Coordinates that Maven itself already resolved (regular <dependencies>) keep Maven's version.
// 2. Unpacks every AAR (also aar-typed ones Maven resolved, e.g. robolectric -> androidx.test:monitor)
//    to target/aar/<g>-<a>-<v>/ and puts its classes.jar (+ libs/*.jar) on the compile/test classpath.
// 3. Runs aapt over src/main/res + every AAR's res: R.java for the app package and for every library
//    package (--extra-packages) into target/generated-sources/r, and a resource apk for Robolectric;
//    writes com/android/tools/test_config.properties into target/test-classes.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

def props = project.properties
def target = new File(project.build.directory)
def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

def coords = { String s -> (s ?: '').split(/[\s,]+/).findAll { it } }
def plainVersion = { String v -> v.replaceAll(/[\[\]\(\)]/, '').split(',').find { it } }
def descriptors = [:]
def tryResolve = { String g, String a, String ext, String v ->
  try { system.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(g, a, ext, v), repos, null)).artifact.file }
  catch (org.eclipse.aether.resolution.ArtifactResolutionException ignored) { null }
}
def kmpRoots = [] as Set   // Kotlin Multiplatform root modules: no classes of their own
def depsOf = { String ga, String v ->
  descriptors.computeIfAbsent("$ga:$v" as String) {
    def (g, a) = ga.split(':')
    // Gradle module metadata: a KMP root redirects ("available-at") to its -android / -jvm module
    def module = tryResolve(g, a, 'module', v)
    if (module) {
      def variants = new groovy.json.JsonSlurper().parse(module).variants ?: []
      def pick = { String platform -> variants.find { it.'available-at' && it.attributes?.'org.jetbrains.kotlin.platform.type' == platform && it.attributes?.'org.gradle.usage' in ['java-runtime', 'java-api'] } }
      def at = (pick('androidJvm') ?: pick('jvm'))?.'available-at'
      if (at) { kmpRoots << ga; return [["${at.group}:${at.module}" as String, at.version as String]] }
    }
    def d = system.readArtifactDescriptor(repoSession,
        new ArtifactDescriptorRequest(new AetherArtifact(g, a, 'pom', v), repos, null))
    d.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }
        .collect { ["${it.artifact.groupId}:${it.artifact.artifactId}" as String, plainVersion(it.artifact.version)] }
  }
}
// highest version wins; iterate to a fixed point, then keep only what the winners still reach
def closure = { List<String> roots ->
  def want = [:]
  def bump = { ga, v -> if (!want[ga] || new ComparableVersion(v) > new ComparableVersion(want[ga])) { want[ga] = v; true } else false }
  roots.each { def p = it.split(':'); bump("${p[0]}:${p[1]}" as String, p[2]) }
  def done = [] as Set
  boolean changed = true
  while (changed) {
    changed = false
    new ArrayList(want.entrySet()).each { e ->
      if (done.add("${e.key}:${e.value}" as String)) { changed = true; depsOf(e.key, e.value).each { ga, v -> bump(ga, v) } }
    }
  }
  def reached = [] as Set
  def stack = roots.collect { def p = it.split(':'); "${p[0]}:${p[1]}" as String }
  while (stack) { def ga = stack.pop(); if (reached.add(ga)) depsOf(ga, want[ga]).each { dga, v -> stack << dga } }
  want.subMap(reached)
}

// Debian's aapt is aapt1 with API 29 framework-res; AAR res are made for aapt2 + a newer android.jar.
// Rewrite the unpacked AAR res so aapt1 accepts them (done once per AAR, at unpack time).
def fwAttrsFile = new File(target, 'aar/framework-attrs.txt')
if (!fwAttrsFile.exists()) {
  fwAttrsFile.parentFile.mkdirs()
  def dump = [props['aapt'], 'dump', 'resources', props['android.framework.res']].execute().text
  fwAttrsFile.text = (dump =~ /spec resource 0x[0-9a-f]+ android:attr\/(\w+)/).collect { it[1] }.unique().join('\n')
}
def fwAttrs = fwAttrsFile.readLines() as Set
def strippedAttrs = new File(target, 'aar/stripped-android-attrs.txt')  // "Styleable android_attr" lines, for R aliases
def fixResForAapt1 = { File resDir ->
  if (!resDir.isDirectory()) return
  // qualifiers newer than API 29 (color-v31 uses @android:color/system_*): aapt1 can't link them
  resDir.eachDir { d -> def v = (d.name =~ /-v(\d+)(-|$)/); if (v.find() && (v.group(1) as int) > 29) d.deleteDir() }
  def xmls = []
  resDir.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) xmls << it }
  def macros = [:]   // aapt2 <macro> -> inline the value at every @macro/ use
  xmls.each { f -> (f.getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() } }
  xmls.each { f ->
    def t = f.getText('UTF-8'), o = t
    t = t.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
    3.times { t = t.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all } }
    if (!f.parentFile.name.startsWith('values')) t = t.replace('"@id/', '"@+id/')  // aapt1 wants ids declared before use
    t = t.replaceAll(/<dimen name="([^"]+)">\s*([0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
    // framework attrs newer than API 29 (e.g. android:lStar): drop them
    t = t.replaceAll(/(?s)<declare-styleable name="(\w+)"[^>]*>.*?<\/declare-styleable>/) { block, styleable ->
      def seen = [] as Set
      block.replaceAll(/(?s)\s*<attr\b[^>]*?name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { m, name, rest ->
        if (name.startsWith('android:') && !(name.substring(8) in fwAttrs)) { strippedAttrs << "$styleable ${name.substring(8)}\n"; return '' }
        if (!seen.add(name)) return ''   // aapt1 rejects an attr listed twice in one styleable
        name.startsWith('android:') ? m.replaceAll(/<attr\b[^>]*?(\/?>)/, "<attr name=\"$name\"\$1") : m  // nor a format on android: attrs
      }
    }
    t = t.replaceAll(/\s*<item name="android:(\w+)">[^<]*<\/item>/) { m, a -> a in fwAttrs ? m : '' }
    t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { m, a -> a in fwAttrs || !(t =~ /xmlns:android=/) ? m : '' }
    if (t != o) f.setText(t, 'UTF-8')
  }
}

// Sources: src/main/java less the files listed in sources-left-out.txt (paths relative to
// src/main/java, '#' starts a comment), copied to target/included-src, which replaces the source root.
def srcRoot = new File(project.basedir, 'src/main/java')
def leftOutFile = new File(project.basedir, 'sources-left-out.txt')
def leftOut = (leftOutFile.exists() ? leftOutFile.readLines() : []).collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set
def included = new File(target, 'included-src')
included.deleteDir()
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = srcRoot.toPath().relativize(f.toPath()).toString()
  if (rel in leftOut) return
  def to = new File(included, rel); to.parentFile.mkdirs()
  java.nio.file.Files.copy(f.toPath(), to.toPath())
}
project.compileSourceRoots.remove(srcRoot.path)
project.addCompileSourceRoot(included.path)
// stand-ins for libraries that no registry serves (see README)
project.addCompileSourceRoot(new File(project.basedir, 'stubs/libs').path)
// the stand-in studio server and the start runner, for the tests and the README's start command
project.addTestCompileSourceRoot(new File(project.basedir, 'stubs/server').path)

// Parcelize: the served kotlin-parcelize-compiler is built for the embeddable compiler (IntelliJ classes
// under org.jetbrains.kotlin.com.intellij); kotlin-maven-plugin runs the plain compiler (com.intellij).
// Relocate those references back so that -Xplugin can load it (target/kotlin-plugins/parcelize.jar).
def parcelize = new File(target, 'kotlin-plugins/parcelize.jar')
if (!parcelize.exists()) {
  def src = tryResolve('org.jetbrains.kotlin', 'kotlin-parcelize-compiler', 'jar', props['kotlin.version'])
  def remapper = new groovyjarjarasm.asm.commons.Remapper() {
    String map(String name) { name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring(21) : name }
  }
  parcelize.parentFile.mkdirs()
  new java.util.zip.ZipOutputStream(new FileOutputStream(parcelize)).withCloseable { zout ->
    new ZipFile(src).withCloseable { z ->
      z.entries().each { e ->
        def bytes = z.getInputStream(e).bytes
        if (e.name.endsWith('.class')) {
          def w = new groovyjarjarasm.asm.ClassWriter(0)
          new groovyjarjarasm.asm.ClassReader(bytes).accept(new groovyjarjarasm.asm.commons.ClassRemapper(w, remapper), 0)
          bytes = w.toByteArray()
        }
        zout.putNextEntry(new java.util.zip.ZipEntry(e.name)); zout.write(bytes); zout.closeEntry()
      }
    }
  }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def resDirs = [], packages = [] as LinkedHashSet, extraJars = []
def unpackAar = { File aar, String name ->
  def dir = new File(target, "aar/$name")
  def stamp = new File(dir, '.unpacked')
  if (!stamp.exists()) {
    new ZipFile(aar).withCloseable { z ->
      z.entries().findAll { !it.directory }.each { e ->
        def f = new File(dir, e.name); f.parentFile.mkdirs()
        z.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } }
      }
    }
    fixResForAapt1(new File(dir, 'res'))
    stamp.text = aar.path
  }
  if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res').path
  def m = new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
  if (m.find()) packages << m.group(1)
  new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { extraJars << it }
  new File(dir, 'classes.jar')
}

// Maven-resolved artifacts: swap aar -> classes.jar in place
def resolved = new LinkedHashSet(project.artifacts)
def mavenGA = resolved.collectEntries { ["${it.groupId}:${it.artifactId}" as String, it] }
resolved.findAll { it.type == 'aar' }.each { a ->
  a.file = unpackAar(a.file, "${a.groupId}-${a.artifactId}-${a.version}")
  a.artifactHandler = jarHandler
}

// Android libraries from the POM properties
def added = 0
def addAll = { Map<String, String> gavs, String scope ->
  gavs.each { ga, v ->
    if (mavenGA.containsKey(ga)) {
      if (new ComparableVersion(v) > new ComparableVersion(mavenGA[ga].version))
        log.warn("$ga: Maven resolved ${mavenGA[ga].version}, Android libs want $v (Maven's kept)")
      return
    }
    if (ga in kmpRoots) return
    if (ga.endsWith('-jvm') && gavs.containsKey(ga[0..-5] + '-android')) return  // KMP: prefer -android
    if (gavs.containsKey(ga + '-android') || gavs.containsKey(ga + '-jvm')) return   // old pre-KMP root + new split module
    def (g, a) = ga.split(':')
    def file = ['aar', 'jar'].findResult { ext -> tryResolve(g, a, ext, v) }
    if (file == null) throw new RuntimeException("cannot resolve $ga:$v as aar or jar")
    if (file.name.endsWith('.aar')) file = unpackAar(file, "$g-$a-$v")
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', null, jarHandler)
    art.file = file
    resolved << art
    mavenGA[ga] = art
    added++
  }
}
addAll(closure(coords(props['android.libs'])), 'compile')
addAll(closure(coords(props['android.libs']) + coords(props['android.testLibs'])), 'test')
extraJars.unique().eachWithIndex { f, i ->
  def art = new org.apache.maven.artifact.DefaultArtifact('aar.libs', f.parentFile.parentFile.name + '-' + f.name, '0', 'compile', 'jar', null, jarHandler)
  art.file = f
  resolved << art
}
project.resolvedArtifacts = resolved
new File(target, 'android-classpath.txt').text = resolved.collect { "${it.scope}\t${it.id}\t${it.file}" }.join('\n') + '\n'
log.info("Android libraries added: $added (+${extraJars.size()} libs/*.jar); classpath listed in target/android-classpath.txt")

// aapt: R.java for app + all library packages, and the resource apk for Robolectric
packages.remove(props['app.package'])
def rDir = new File(target, 'generated-sources/r'); rDir.mkdirs()
def apk = new File(target, 'robolectric/resources.ap_'); apk.parentFile.mkdirs()
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def cmd = [props['aapt'], 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', props['android.framework.res'], '-J', rDir.path, '-F', apk.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
([new File(project.basedir, 'src/main/res').path] + resDirs.unique()).each { cmd += ['-S', it] }
new File(target, 'aapt-command.txt').text = cmd.join(' ') + '\n'
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (err) new File(target, 'aapt-stderr.txt').text = err.toString()
if (proc.exitValue() != 0) throw new RuntimeException("aapt failed (exit ${proc.exitValue()}), see target/aapt-stderr.txt:\n" + err.toString().readLines().take(30).join('\n'))
// Library code reads R.styleable.<S>_android_<attr> for the attrs dropped above: alias them to the
// app-namespace twin <S>_<attr> when there is one (androidx.core: ColorStateListItem_android_lStar -> _lStar).
def aliases = strippedAttrs.exists() ? strippedAttrs.readLines().unique() : []
rDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  if (f.name != 'R.java' || !aliases) return
  def t = f.text, o = t
  aliases.each { line ->
    def (s, a) = line.split(' ')
    if (t =~ /int ${s}_${a}\s*=/ && !(t =~ /int ${s}_android_${a}\s*=/))
      t = t.replaceFirst(/(public static final int ${s}_${a}\s*=[^;]+;)/, "\$1\n        public static final int ${s}_android_${a} = ${s}_${a};")
  }
  if (t != o) f.text = t
}
// aapt1 has no res/navigation type: the navigation graphs live in res/xml (NavInflater reads any XML
// resource), and the app's R.navigation names each of them with its R.xml id.
def appR = new File(rDir, props['app.package'].replace('.', '/') + '/R.java')
def graphs = (new File(project.basedir, 'src/main/res/xml').listFiles() ?: [])
    .findAll { it.name.endsWith('.xml') && it.text.contains('<navigation') }.collect { it.name - '.xml' }.sort()
if (graphs && !appR.text.contains('class navigation {')) {
  def t = appR.text
  def xmlIds = (t =~ /(?s)public static final class xml \{(.*?)\}/).with { it.find() ? it.group(1) : '' }
  def fields = graphs.collect { n -> (xmlIds =~ /public static final int ${n}=(0x[0-9a-f]+);/).with { it.find() ? "        public static final int ${n}=${it.group(1)};" : null } }.findAll { it }
  appR.text = t.replaceFirst(/(?s)\}\s*$/, "    public static final class navigation {\n${fields.join('\n')}\n    }\n}\n")
}
project.addCompileSourceRoot(rDir.path)

def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${manifest.path}\nandroid_custom_package=${props['app.package']}\n"
log.info("aapt: R for ${packages.size() + 1} packages, resource apk ${apk.name}")
