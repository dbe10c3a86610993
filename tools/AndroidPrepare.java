/*
 * Prepares Android resources and AAR contents so a plain Maven and JDK toolchain can compile and
 * test the app with aapt1. main runs the steps in a fixed order: copySources, unpacking each AAR,
 * collectMacros over all AARs before sanitizeRes rewrites any of them, one aapt run, then R
 * classes built from R.txt files. loadFramework and collectMacros fill the static publicFramework
 * and macros, which refsKnown, needsRewrite, fixXml and fixValues only read, so they must run
 * first. Stamp files hold a fingerprint of the AAR set, so an unchanged set is not unpacked and
 * rewritten again.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android resource/AAR step of the Maven build (run by maven-antrun-plugin in generate-sources
 * as a JDK single-file program: java tools/AndroidPrepare.java).
 *
 *  1. unzips every AAR that maven-dependency-plugin copied to ${BUILD_DIR}/aar-files
 *  2. unzips each AAR's classes.jar and libs/*.jar into ${CLASSES_DIR} (so kotlinc, javac and
 *     surefire see them: Maven itself never puts an AAR on a class path)
 *  3. rewrites each AAR's res/ (written for aapt2) into a form Debian's aapt (aapt1, framework API 29)
 *     accepts: drops -v30+ folders, unknown android: attributes/items, macros, <id> shorthand, ...
 *  4. runs aapt: app res + all AAR res (+ the assets beside APP_MANIFEST) -> ${BUILD_DIR}/android/resources.ap_ and R.java for the app
 *     package and every AAR package into ${BUILD_DIR}/generated-sources/r
 *  5. writes ${TEST_CLASSES_DIR}/com/android/tools/test_config.properties for Robolectric
 *  6. [PROJECT_PACKAGES=a.b,c.d] writes an R class in each of these packages with the app's own symbols
 *  7. [SRC_IN, SRC_OUT, SRC_EXCLUDES] copies the sources of SRC_IN to SRC_OUT, less the files that
 *     SRC_EXCLUDES names (a path relative to SRC_IN a line; '#' starts a comment);
 *     in the copy of a data-binding mapper, a module mapper that is not in the build (neither in
 *     SRC_OUT nor in STUBS_DIR) is left out of collectDependencies(), and so is a layout whose binding
 *     class is not in the build (its case and its lookups)
 *
 * Environment: APP_PACKAGE APP_RES APP_MANIFEST FRAMEWORK_RES BUILD_DIR CLASSES_DIR TEST_CLASSES_DIR
 *              [AAPT=aapt] [FRAMEWORK_API=29]
 *              [MODE=classes: only step 2 (needs BUILD_DIR, CLASSES_DIR) - module android-libs]
 *              [MODE=resources: all but step 2 - app module when android-libs carries the classes]
 *              (no MODE: all steps - single-module layout)
 */
public class AndroidPrepare {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  /**
   * Groups: 1 is @ or ?, 2 is * for a private reference, 3 the optional type, 4 the name; e.g.
   * "?android:textColorPrimary" gives no type and the name textColorPrimary, and
   * "@*android:drawable/x" gives *, drawable and x.
   */
  static final Pattern REF = Pattern.compile("([@?])(\\*?)android:(?:([a-zA-Z-]+)/)?([A-Za-z0-9_.]+)");
  /**
   * Finds android:name= as written in the raw text, e.g. android:layout_width=, so needsRewrite
   * can check attribute names without parsing.
   */
  static final Pattern ANDROID_ATTR_NAME = Pattern.compile("\\bandroid:([A-Za-z0-9_]+)\\s*=");
  /**
   * The version qualifier of a folder name: "values-v31" and "values-night-v31" give 31; the
   * lookahead requires the digits to end a qualifier.
   */
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?=-|$)");

  /**
   * Unset and empty are treated alike and throw an IllegalStateException naming the variable.
   */
  static String env(String k) {
    String v = System.getenv(k);
    if (v == null || v.isEmpty()) throw new IllegalStateException("missing env " + k);
    return v;
  }

  /**
   * Unset or empty gives the default d.
   */
  static String envOr(String k, String d) {
    String v = System.getenv(k);
    return v == null || v.isEmpty() ? d : v;
  }

  /**
   * Filled only by loadFramework; it stays empty on a run that skips the AAR step, where nothing
   * reads it.
   */
  static Set<String> publicFramework = new HashSet<>(); // "attr/name", "color/name", ...
  /**
   * Macro name to its trimmed text, from every AAR's values folders; a name defined twice keeps
   * the one read last.
   */
  static Map<String, String> macros = new HashMap<>();
  /**
   * The android: attr names fixValues has already given a format as android_<name>; kept for the
   * whole run, across files and AARs.
   */
  static Set<String> fakeAttrs = new HashSet<>();
  static int frameworkApi;
  static int changedFiles = 0, droppedDirs = 0, droppedNodes = 0;

  public static void main(String[] a) throws Exception {
    long t0 = System.currentTimeMillis();
    // MODE=classes branches off before any other variable is read, so that mode needs only
    // BUILD_DIR and CLASSES_DIR.
    if ("classes".equals(System.getenv("MODE"))) { classesOnlyMain(); return; }
    String appPackage = env("APP_PACKAGE");
    Path appRes = Paths.get(env("APP_RES"));
    Path appManifest = Paths.get(env("APP_MANIFEST"));
    Path frameworkRes = Paths.get(env("FRAMEWORK_RES"));
    Path buildDir = Paths.get(env("BUILD_DIR"));
    Path classesDir = Paths.get(env("CLASSES_DIR"));
    Path testClassesDir = Paths.get(env("TEST_CLASSES_DIR"));
    String aapt = envOr("AAPT", "aapt");
    // Must parse as an integer; sanitizeRes drops folders whose -v qualifier is higher.
    frameworkApi = Integer.parseInt(envOr("FRAMEWORK_API", "29"));
    if (!Files.isRegularFile(frameworkRes))
      fail(frameworkRes + " missing: apt-get install -y aapt android-framework-res");

    Path aarFiles = buildDir.resolve("aar-files");
    Path aarDir = buildDir.resolve("aar");
    Path outDir = buildDir.resolve("android");
    Path rDir = buildDir.resolve("generated-sources/r");
    // Needs none of the AAR results; it returns at once when SRC_IN is unset.
    copySources();
    Files.createDirectories(aarDir);
    Files.createDirectories(outDir);
    Files.createDirectories(classesDir);

    List<Path> aars;
    // aar-files must exist, even when empty, or Files.list throws.
    try (Stream<Path> s = Files.list(aarFiles)) {
      // Sorted by path, so the fingerprint, the aapt -S order and the order in which jars
      // overwrite each other's entries are the same on every run.
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }

    // fingerprint of the AAR set: skip unzip + sanitize when nothing changed since the last run
    StringBuilder fp = new StringBuilder("v1\n");
    // A "v1" line, then one line of file name and size per AAR, e.g. "a.aar 1200" and "b.aar
    // 5300"; only names and sizes are compared.
    for (Path p : aars) fp.append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
    Path stamp = aarDir.resolve(".prepared");
    Path classesStamp = classesDir.resolve(".aar-classes");
    // Both stamps must exist, but only the content of .prepared is compared; .aar-classes just has
    // to be present.
    boolean upToDate = Files.exists(stamp) && Files.exists(classesStamp)
        && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(fp.toString());

    boolean noClasses = "resources".equals(System.getenv("MODE"));
    List<String> packages = new ArrayList<>();
    List<Path> resDirs = new ArrayList<>();
    if (!upToDate) {
      // Only the rewrite below reads publicFramework, so it is loaded only when that rewrite runs.
      loadFramework(aapt, frameworkRes);
      for (Path aar : aars) {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path d = aarDir.resolve(name);
        // The old unpacked copy goes first, so files a newer AAR no longer has do not stay.
        deleteTree(d);
        unzip(aar, d, n -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
        if (Files.isDirectory(d.resolve("libs")))
          try (Stream<Path> s = Files.list(d.resolve("libs"))) {
            s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
          }
        if (!noClasses) for (Path j : jars)
          unzip(j, classesDir, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
              && !n.startsWith("META-INF/versions/"));
      }
      // macros are global (aapt2 resolves @macro/x across the whole compile)
      for (Path aar : aars) collectMacros(aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")).resolve("res"));
      // Starts only after every AAR's macros are known, so a macro used in one AAR and defined in
      // another still expands.
      for (Path aar : aars) {
        Path d = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        // An AAR without res gets no res-aapt1 folder and never reaches the -S list.
        if (Files.isDirectory(d.resolve("res"))) sanitizeRes(d.resolve("res"), d.resolve("res-aapt1"));
      }
      // Written empty; classesOnlyMain instead stores the fingerprint here and compares it, while
      // main only checks that the file exists.
      Files.write(classesStamp, new byte[0]);
      // Written last, so a run that stops part way leaves the old stamp or none, and the next run
      // redoes the whole AAR step.
      Files.write(stamp, fp.toString().getBytes(StandardCharsets.UTF_8));
    }
    // Runs on every call, also when the AAR step was skipped, reading what an earlier run left on
    // disk.
    for (Path aar : aars) {
      Path d = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      Path r = d.resolve("res-aapt1");
      // A res-aapt1 with folders but no files is not passed to aapt.
      if (Files.isDirectory(r) && hasFiles(r)) resDirs.add(r);
      Path m = d.resolve("AndroidManifest.xml");
      if (Files.isRegularFile(m)) {
        Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(m), StandardCharsets.UTF_8));
        if (mm.find() && !mm.group(1).equals(appPackage) && !packages.contains(mm.group(1))) packages.add(mm.group(1));
      }
    }
    Collections.sort(packages);

    // Cleared each run so the R class of an AAR that was removed does not stay among the sources.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    // aapt scans -S folders left to right and the first match takes precedence, so the app's res,
    // added first, overrides same-named AAR resources, and an earlier AAR overrides a later one.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", appManifest.toString(), "-I", frameworkRes.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    Path appAssets = appManifest.resolveSibling("assets"); // src/main/assets beside the manifest
    if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    // --output-text-symbols writes outDir/R.txt, which both R steps below read; -J gets the app
    // package's R.java, placed in package folders by -m.
    cmd.addAll(List.of("-J", rDir.toString(), "--output-text-symbols", outDir.toString(),
        "-F", outDir.resolve("resources.ap_").toString()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // A failing aapt stops the build with status 1; its own messages already reached the console
    // through inheritIO.
    if (p.waitFor() != 0) fail("aapt failed (exit " + p.exitValue() + ")");

    // R classes of the AAR packages: like AGP, only the symbols in each AAR's R.txt, with the
    // final values of the app's resource table (aapt --extra-packages would copy the whole
    // table into every package: 45 x 2.5 MB of R.java here)
    Map<String, String> table = new HashMap<>(); // "type name" -> value ("0x7f..", "{ ... }", "12")
    // R.txt lines read "type kind name value", e.g. "int id title 0x7f0a0123" or "int[] styleable
    // Foo { 0x7f040001, 0x7f040002 }"; the limit 4 keeps the whole array in the last field.
    for (String line : Files.readAllLines(outDir.resolve("R.txt"), StandardCharsets.UTF_8)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) table.put(f[1] + " " + f[2], f[3]);
    }
    int missing = 0;
    Set<String> done = new HashSet<>();
    for (Path aar : aars) {
      Path d = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      String pkg = packageOf(d.resolve("AndroidManifest.xml"));
      Path rtxt = d.resolve("R.txt");
      // Skipped: no package in the manifest, the app's own package, or a missing or empty R.txt.
      if (pkg == null || pkg.equals(appPackage) || !Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
      // TreeMaps keep kinds and names sorted, so the generated file is identical on every run.
      Map<String, TreeMap<String, String>> byType = new TreeMap<>();
      for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        String v = table.get(f[1] + " " + f[2]);
        // A symbol the AAR lists but the app's table lacks gets 0, or an empty array for int[],
        // and is counted; e.g. "int attr foo 0x7f010000" missing from the table becomes foo = 0.
        if (v == null) { missing++; v = f[0].equals("int[]") ? "{ }" : "0"; }
        // The AAR's declared type is kept as a prefix ("int " or "int[] ") before the table's
        // value; the writer below strips it again by length.
        byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], (f[0].equals("int[]") ? "int[] " : "int ") + v);
      }
      if (!done.add(pkg)) continue; // two AARs with one package: first wins (rare)
      StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrepare.java from " + d.getFileName() + "/R.txt */\n");
      sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (Map.Entry<String, String> e : t.getValue().entrySet()) {
          String v = e.getValue();
          // Arrays are final; plain ints are written without final, so they are no compile-time
          // constants and javac does not copy their values into classes compiled against them.
          if (v.startsWith("int[] ")) sb.append("    public static final int[] ").append(e.getKey()).append(" = ").append(v.substring(6)).append(";\n");
          else sb.append("    public static int ").append(e.getKey()).append(" = ").append(v.substring(4)).append(";\n");
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
    // From here packages holds the packages that got an R class; only the summary uses it.
    packages.clear();
    packages.addAll(done);
    // Reads the R.txt of the aapt run and the unpacked AAR R.txt files, so it must follow both.
    writeProjectR(rDir, outDir, aarDir, aars, appRes);

    // Robolectric reads these keys; the paths point at this run's outputs.
    Files.copy(appManifest, outDir.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);
    Path tc = testClassesDir.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    Files.write(tc, ("android_merged_manifest=" + outDir.resolve("AndroidManifest.xml") + "\n"
        + "android_resource_apk=" + outDir.resolve("resources.ap_") + "\n"
        + "android_custom_package=" + appPackage + "\n").getBytes(StandardCharsets.UTF_8));
    System.out.println("android-prepare: " + aars.size() + " AARs" + (upToDate ? " (unchanged)" : "")
        + ", " + resDirs.size() + " res dirs, " + packages.size() + " extra R packages"
        + (upToDate ? "" : ", rewrote " + changedFiles + " files, dropped " + droppedDirs + " dirs/" + droppedNodes + " nodes")
        + (missing > 0 ? ", " + missing + " AAR R.txt symbols not in the table (set to 0)" : "")
        + ", " + (System.currentTimeMillis() - t0) + " ms");
  }

  /** MODE=classes (module android-libs): only step 2, AAR classes into CLASSES_DIR */
  static void classesOnlyMain() throws Exception {
    Path buildDir = Paths.get(env("BUILD_DIR"));
    Path classesDir = Paths.get(env("CLASSES_DIR"));
    List<Path> aars;
    try (Stream<Path> s = Files.list(buildDir.resolve("aar-files"))) {
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    StringBuilder fp = new StringBuilder("v1\n");
    for (Path p : aars) fp.append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
    Path stampFile = classesDir.resolve(".aar-classes");
    // Unlike main, the stamp's content must equal the fingerprint.
    if (Files.exists(stampFile) && new String(Files.readAllBytes(stampFile), StandardCharsets.UTF_8).equals(fp.toString())) {
      System.out.println("android-prepare: classes of " + aars.size() + " AARs up to date");
      return;
    }
    // Any change wipes the whole CLASSES_DIR, so classes of a removed AAR go, along with anything
    // else there.
    deleteTree(classesDir);
    Files.createDirectories(classesDir);
    for (Path aar : aars) {
      // Each AAR gets a fresh temp folder, deleted once its classes are out.
      Path tmp = Files.createTempDirectory("aar");
      unzip(aar, tmp, e -> e.equals("classes.jar") || (e.startsWith("libs/") && e.endsWith(".jar")));
      try (Stream<Path> js = Files.walk(tmp)) {
        // The sorted walk puts tmp/classes.jar before tmp/libs/..., and later jars overwrite
        // same-named entries of earlier ones.
        for (Path j : js.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList()))
          unzip(j, classesDir, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class") && !e.startsWith("META-INF/versions/"));
      }
      deleteTree(tmp);
    }
    Files.write(stampFile, fp.toString().getBytes(StandardCharsets.UTF_8));
    System.out.println("android-prepare: classes of " + aars.size() + " AARs -> " + classesDir);
  }

  /**
   * The first package="..." in the raw manifest text, or null when the file is missing or has
   * none; no XML parsing.
   */
  static String packageOf(Path manifest) throws IOException {
    if (!Files.isRegularFile(manifest)) return null;
    Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
    return mm.find() ? mm.group(1) : null;
  }

  /** R classes of the project's other packages: the app's own symbols (not those of an AAR), final values */
  static void writeProjectR(Path rDir, Path outDir, Path aarDir, List<Path> aars, Path appRes) throws IOException {
    String pkgs = envOr("PROJECT_PACKAGES", "");
    if (pkgs.isEmpty()) return;
    // an id the app's own layouts declare stays in, also when an AAR declares it too (R.id.title)
    Set<String> ownIds = new HashSet<>();
    // Collects "id name" for each @+id/name in any app XML file, the same key form as the R.txt
    // table.
    if (Files.isDirectory(appRes))
      try (Stream<Path> s = Files.walk(appRes)) {
        for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
          while (m.find()) ownIds.add("id " + m.group(1));
        }
      }
    // Every "kind name" that any AAR's R.txt lists.
    Set<String> fromAars = new HashSet<>();
    for (Path aar : aars) {
      Path rtxt = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")).resolve("R.txt");
      if (!Files.isRegularFile(rtxt)) continue;
      for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
        String[] f = line.split(" ", 4);
        if (f.length == 4) fromAars.add(f[1] + " " + f[2]);
      }
    }
    Map<String, TreeMap<String, String>> byType = new TreeMap<>();
    for (String line : Files.readAllLines(outDir.resolve("R.txt"), StandardCharsets.UTF_8)) {
      String[] f = line.split(" ", 4);
      // Drops short lines and symbols any AAR lists, unless an app layout creates that id (&&
      // binds tighter than ||); e.g. an id title in both an AAR and an app layout stays, a string
      // only an AAR lists goes.
      if (f.length < 4 || fromAars.contains(f[1] + " " + f[2]) && !ownIds.contains(f[1] + " " + f[2])) continue;
      // The value keeps its type in front, e.g. "int 0x7f0a0001" or "int[] { ... }".
      byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[0] + " " + f[3]);
    }
    // Names are trimmed and empty entries skipped, so "a.b, ,c.d" gives two R classes with the
    // same content.
    for (String pkg : pkgs.split(",")) {
      pkg = pkg.trim();
      if (pkg.isEmpty()) continue;
      StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrepare.java: the app's own resources */\n");
      sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (Map.Entry<String, String> e : t.getValue().entrySet())
          sb.append("    public static final ").append(e.getValue().replaceFirst(" ", " " + e.getKey() + " = ")).append(";\n");
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
  }

  /** the sources in the build: SRC_IN less the files SRC_EXCLUDES names, copied to SRC_OUT */
  static void copySources() throws IOException {
    String in = envOr("SRC_IN", "");
    if (in.isEmpty()) return;
    Path src = Paths.get(in), dst = Paths.get(env("SRC_OUT"));
    Set<String> excluded = new HashSet<>();
    // Without SRC_EXCLUDES a file literally named "-" is looked up; when no regular file is there,
    // nothing is excluded.
    Path ex = Paths.get(envOr("SRC_EXCLUDES", "-"));
    if (Files.isRegularFile(ex))
      for (String line : Files.readAllLines(ex, StandardCharsets.UTF_8)) excluded.add(line.replaceAll("#.*", "").trim());
    // SRC_OUT is wiped first, so files removed from SRC_IN or newly excluded do not stay.
    deleteTree(dst);
    int copied = 0, left = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = src.relativize(f);
        // Compared with the relative path as the platform prints it, so the separators in
        // SRC_EXCLUDES must match the platform's.
        if (excluded.contains(rel.toString())) { left++; continue; }
        Path o = dst.resolve(rel);
        Files.createDirectories(o.getParent());
        Files.copy(f, o, StandardCopyOption.COPY_ATTRIBUTES);
        copied++;
      }
    }
    // A whole line adding a module mapper, e.g. "result.add(new com.lib.DataBinderMapperImpl());";
    // group 1 the package.
    Pattern dep = Pattern.compile("\\s*result\\.add\\(new ([\\w.]+)\\.DataBinderMapperImpl\\(\\)\\);\\s*");
    // An import of a generated binding, e.g. "import com.app.databinding.MainBindingImpl;"; groups
    // package and simple name.
    Pattern impl = Pattern.compile("import ([\\w.]+)\\.(\\w+BindingImpl);");
    // The first line of a layout case, e.g. "case LAYOUT_ACTIVITYMAIN: {"; group 1 the constant.
    Pattern caseStart = Pattern.compile("\\s*case\\s+(LAYOUT_\\w+):\\s*\\{\\s*");
    Path stubs = Paths.get(envOr("STUBS_DIR", "-"));
    int dropped = 0, droppedLayouts = 0;
    try (Stream<Path> s = Files.walk(dst)) {
      // Only the copies under SRC_OUT are edited, in place.
      for (Path f : s.filter(p -> p.getFileName().toString().equals("DataBinderMapperImpl.java")).collect(Collectors.toList())) {
        List<String> lines = Files.readAllLines(f, StandardCharsets.UTF_8);
        Set<String> missing = new HashSet<>();
        for (String line : lines) {
          Matcher m = impl.matcher(line.trim());
          // missing gets the simple names of imported bindings with no .java or .kt at their
          // package path under SRC_OUT or STUBS_DIR.
          if (m.matches() && !inBuild(dst, stubs, m.group(1) + "." + m.group(2))) missing.add(m.group(2));
        }
        // the case of a layout whose binding class is not in the build, and the lookups naming it
        List<String> kept = new ArrayList<>();
        Set<String> goneKeys = new HashSet<>();
        for (int i = 0; i < lines.size(); i++) {
          String line = lines.get(i);
          Matcher c = caseStart.matcher(line);
          if (c.matches()) {
            // Takes lines from the case line until its braces balance, counting { and } per line;
            // e.g. a case line with one { gives depth 1, a later line with one } brings it to 0.
            // The file's end also ends the block.
            int depth = 0, j = i;
            StringBuilder block = new StringBuilder();
            do {
              String b = lines.get(j++);
              block.append(b).append('\n');
              depth += b.chars().filter(ch -> ch == '{').count() - b.chars().filter(ch -> ch == '}').count();
            } while (depth > 0 && j < lines.size());
            boolean gone = false;
            // The case goes when it constructs any missing binding class.
            for (String cls : missing) if (block.indexOf("new " + cls + "(") >= 0) gone = true;
            if (gone) {
              // The key ends in ")" so LAYOUT_FOO does not also match a line naming LAYOUT_FOOBAR.
              goneKeys.add(c.group(1) + ")");
              // Tag keys such as "layout/activity_main_0" named inside the case are removed too.
              Matcher t = Pattern.compile("\"(layout/\\w+_0)\"").matcher(block);
              while (t.find()) goneKeys.add("\"" + t.group(1) + "\"");
              // Resumes after the block's last line.
              i = j - 1;
              droppedLayouts++;
              continue;
            }
          }
          Matcher m = dep.matcher(line);
          String rel = m.matches() ? m.group(1).replace('.', '/') + "/DataBinderMapperImpl.java" : null;
          // A module mapper line stays only when that package's DataBinderMapperImpl.java is in
          // SRC_OUT or STUBS_DIR; only .java is looked for here.
          if (rel != null && !Files.exists(dst.resolve(rel)) && !Files.exists(stubs.resolve(rel))) { dropped++; continue; }
          Matcher im = impl.matcher(line.trim());
          if (im.matches() && missing.contains(im.group(2))) continue;
          kept.add(line);
        }
        List<String> out = new ArrayList<>();
        for (String line : kept) {
          boolean gone = false;
          // Second pass: only lines with .put( are checked, and one naming a removed key goes,
          // e.g. a put(..., LAYOUT_FOO) or a put("layout/foo_0", ...).
          if (line.contains(".put(")) for (String k : goneKeys) if (line.contains(k)) gone = true;
          if (!gone) out.add(line);
        }
        // Files.write ends every line with the platform's line separator.
        Files.write(f, out, StandardCharsets.UTF_8);
      }
    }
    System.out.println("android-prepare: " + copied + " source files in the build, " + left + " left out (" + ex.getFileName() + ")"
        + (dropped + droppedLayouts > 0 ? ", mapper copies leave out " + dropped + " module mappers and "
            + droppedLayouts + " layouts not in the build" : ""));
  }

  /**
   * e.g. com.a.FooBindingImpl counts when com/a/FooBindingImpl.java or .kt exists under dst or
   * stubs; only the file path is checked.
   */
  static boolean inBuild(Path dst, Path stubs, String className) {
    String rel = className.replace('.', '/');
    for (String ext : new String[] {".java", ".kt"})
      if (Files.exists(dst.resolve(rel + ext)) || Files.exists(stubs.resolve(rel + ext))) return true;
    return false;
  }

  /**
   * Ends the JVM with status 1; no caller continues after it.
   */
  static void fail(String msg) {
    System.err.println("android-prepare: " + msg);
    System.exit(1);
  }

  /**
   * True if any regular file exists at any depth under d.
   */
  static boolean hasFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void loadFramework(String aapt, Path fw) throws Exception {
    // Reads the text dump of the framework APK, stderr merged into stdout.
    Process p = new ProcessBuilder(aapt, "dump", "resources", fw.toString()).redirectErrorStream(true).start();
    // Group 1 the type, 2 the name, 3 the spec flags in hex.
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+)/([A-Za-z0-9_.]+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      String line;
      while ((line = r.readLine()) != null) {
        Matcher m = spec.matcher(line);
        // Only entries with bit 0x40000000 set in the flags are kept, stored as "type/name", e.g.
        // "attr/textColor".
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) publicFramework.add(m.group(1) + "/" + m.group(2));
      }
    }
    // Only an empty set, not the exit code, stops the build.
    p.waitFor();
    if (publicFramework.isEmpty()) fail("could not read public resources of " + fw);
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      ZipEntry e;
      byte[] buf = new byte[65536];
      while ((e = in.getNextEntry()) != null) {
        String n = e.getName();
        if (!filter.test(n)) continue;
        // Normalized so an entry such as ../x resolves outside dest and the next check skips it.
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) continue;
        // Every other entry is written to its path, overwriting an existing file.
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        try (OutputStream o = Files.newOutputStream(out)) {
          int k;
          while ((k = in.read(buf)) > 0) o.write(buf, 0, k);
        }
      }
    }
  }

  /**
   * The reverse walk order puts each path before its parent, so every folder is empty when
   * deleted.
   */
  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  /**
   * Namespace-aware, so fixXml can recognise android: attributes by their URI; every call makes a
   * new factory and builder.
   */
  static DocumentBuilder builder() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder();
  }

  /**
   * Only values* folders are read, and files without the text "<macro" are not parsed.
   */
  static void collectMacros(Path res) throws Exception {
    if (!Files.isDirectory(res)) return;
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
      for (Path dir : dirs)
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.xml")) {
          for (Path f : files) {
            String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            if (!s.contains("<macro")) continue;
            Document doc = builder().parse(f.toFile());
            NodeList l = doc.getDocumentElement().getElementsByTagName("macro");
            for (int i = 0; i < l.getLength(); i++) {
              Element m = (Element) l.item(i);
              macros.put(m.getAttribute("name"), m.getTextContent().trim());
            }
          }
        }
    }
  }

  static String expandMacros(String s) {
    // Up to 10 passes, so a macro whose text names another macro expands too, e.g. @macro/a to
    // "@macro/b" to "@string/x"; an unknown name stays as written, and a cycle stops after 10
    // passes.
    for (int guard = 0; guard < 10 && s.contains("@macro/"); guard++) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuffer sb = new StringBuffer();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  /** true if every android: reference in s is a public framework resource of API frameworkApi */
  static boolean refsKnown(String s) {
    // Only android references are checked; other text, such as @string/x, and empty text give
    // true.
    Matcher m = REF.matcher(s);
    while (m.find()) {
      String type = m.group(3);
      if (m.group(2).equals("*")) return false; // private framework resource
      if (type == null) type = "attr"; // ?android:foo
      // e.g. "@android:color/white" looks up "color/white".
      if (!publicFramework.contains(type + "/" + m.group(4))) return false;
    }
    return true;
  }

  /**
   * Rebuilds out from scratch folder by folder; files lying directly in res are not copied.
   */
  static void sanitizeRes(Path res, Path out) throws Exception {
    deleteTree(out);
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
      for (Path dir : dirs) {
        if (!Files.isDirectory(dir)) continue;
        String dn = dir.getFileName().toString();
        Matcher vq = VERSION_QUALIFIER.matcher(dn);
        // With FRAMEWORK_API 29, values-v30 and layout-v31 go and drawable-v21 stays; only the
        // first -v qualifier found is read.
        if (vq.find() && Integer.parseInt(vq.group(1)) > frameworkApi) { droppedDirs++; continue; }
        Path od = out.resolve(dn);
        Files.createDirectories(od);
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
          for (Path f : files) {
            Path of = od.resolve(f.getFileName().toString());
            // Non-XML files, such as PNGs, are copied unchanged.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, of); continue; }
            String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            // values folders hold definitions and get fixValues; every other folder gets fixXml.
            boolean values = dn.equals("values") || dn.startsWith("values-");
            if (!values && s.contains("=\"@id/")) {
              // aapt2 accepts forward references to ids declared later (@+id) in the same file, aapt1 does not
              s = s.replace("=\"@id/", "=\"@+id/");
              // Counted as changed even when no DOM rewrite follows.
              changedFiles++;
            }
            // Files with nothing the fixers handle are written as text, keeping their formatting;
            // the others go through the DOM.
            if (!needsRewrite(s, values)) { Files.write(of, s.getBytes(StandardCharsets.UTF_8)); continue; }
            Document doc = builder().parse(new org.xml.sax.InputSource(new StringReader(s)));
            if (values) fixValues(doc.getDocumentElement()); else fixXml(doc.getDocumentElement());
            if (doc.getDocumentElement() == null) continue;
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            try (OutputStream o = Files.newOutputStream(of)) { t.transform(new DOMSource(doc), new StreamResult(o)); }
            changedFiles++;
          }
        }
      }
    }
  }

  /**
   * A text scan that returns true at the first construct the fixers handle; false lets sanitizeRes
   * write the file unchanged.
   */
  static boolean needsRewrite(String s, boolean values) {
    if (s.contains("@macro/")) return true;
    if (!refsKnown(s)) return true;
    Matcher m = ANDROID_ATTR_NAME.matcher(s);
    while (m.find()) if (!publicFramework.contains("attr/" + m.group(1))) return true;
    if (values) {
      if (s.contains("<id ") || s.contains("<macro") || s.contains("<declare-styleable") || s.contains("<overlayable")
          || s.contains("<public") || s.contains("<staging-public-group") || s.contains("%</dimen>")) return true;
      // Style items and styleable attrs named android:<name>.
      Matcher n = Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"").matcher(s);
      while (n.find()) if (!publicFramework.contains("attr/" + n.group(1))) return true;
    }
    return false;
  }

  /** layouts, drawables, colors, anims...: drop unknown android:* attributes and unknown refs */
  static void fixXml(Element e) {
    NamedNodeMap attrs = e.getAttributes();
    // Backwards, because removing an attribute shifts the indices of those after it.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr at = (Attr) attrs.item(i);
      String v = expandMacros(at.getValue());
      // Expanded text is stored before the checks, so an attribute that stays keeps its expanded
      // value.
      if (!v.equals(at.getValue())) at.setValue(v);
      boolean unknownAttr = ANDROID_NS.equals(at.getNamespaceURI()) && !publicFramework.contains("attr/" + at.getLocalName());
      // Drops an android: attribute that is not a public framework attr, and any attribute whose
      // value names an unknown or private framework resource.
      if (unknownAttr || !refsKnown(v)) { e.removeAttributeNode(at); droppedNodes++; }
    }
    // Recurses into child elements; text nodes only get their macros expanded.
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element) fixXml((Element) c);
      else if (c instanceof Text) c.setNodeValue(expandMacros(c.getNodeValue()));
    }
  }

  static void fixValues(Element root) {
    Document doc = root.getOwnerDocument();
    List<Element> children = new ArrayList<>();
    // Copied to a list first, because removing or replacing an element while following
    // getNextSibling would end the walk at it.
    for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) children.add((Element) c);
    for (Element e : children) {
      String tag = e.getTagName();
      switch (tag) {
        // These are removed together with their content.
        case "macro": case "overlayable": case "public": case "public-group": case "staging-public-group":
        case "staging-public-group-final":
          root.removeChild(e);
          droppedNodes++;
          continue;
        // <id name="x"/> becomes <item type="id" name="x"/>; the id's other attributes and content
        // are not carried over.
        case "id": {
          Element item = doc.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          root.replaceChild(item, e);
          continue;
        }
        case "declare-styleable": {
          Set<String> seen = new HashSet<>();
          List<Element> attrs = new ArrayList<>();
          for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) attrs.add((Element) c);
          for (Element at : attrs) {
            String n = at.getAttribute("name");
            // A repeated attr name in one styleable keeps only its first occurrence.
            if (!seen.add(n)) { e.removeChild(at); droppedNodes++; continue; }
            // A public framework attr stays as a plain reference: its format and enum or flag
            // children go.
            if (n.startsWith("android:") && publicFramework.contains("attr/" + n.substring(8))) {
              // aapt2 tolerates a format on a framework attr inside a styleable, aapt1 calls it a redefinition
              if (at.hasAttribute("format")) { at.removeAttribute("format"); droppedNodes++; }
              while (at.getFirstChild() != null) at.removeChild(at.getFirstChild());
              continue;
            }
            if (n.startsWith("android:") && !publicFramework.contains("attr/" + n.substring(8))) {
              // keep the R.styleable.<Styleable>_android_<name> field the AAR's classes read:
              // an app-local attr android_<name> yields the same field name; it just never matches
              at.setAttribute("name", "android_" + n.substring(8));
              // Only the first such name in the whole run gets a format, and only when it has none
              // and no children; e.g. android:foo becomes android_foo with format
              // reference|string|..., and later occurrences stay plain references.
              if (fakeAttrs.add(n) && !at.hasAttribute("format") && !at.hasChildNodes()) at.setAttribute("format", "reference|string|integer|float|boolean|color|dimension|fraction");
              droppedNodes++;
            }
          }
          continue;
        }
        case "style": case "theme": {
          List<Element> items = new ArrayList<>();
          for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) items.add((Element) c);
          // A parent with an unknown framework reference is removed, leaving the style without a
          // parent.
          if (!refsKnown(expandMacros(e.getAttribute("parent")))) { e.removeAttribute("parent"); droppedNodes++; }
          for (Element it : items) {
            String n = it.getAttribute("name");
            String v = expandMacros(it.getTextContent());
            // An item goes when it sets a non-public android: attr or its value names an unknown
            // framework resource.
            if ((n.startsWith("android:") && !publicFramework.contains("attr/" + n.substring(8))) || !refsKnown(v)) {
              e.removeChild(it); droppedNodes++; continue;
            }
            // Written back only when macros changed the text.
            if (!v.equals(it.getTextContent())) it.setTextContent(v);
          }
          continue;
        }
        case "dimen": {
          String v = e.getTextContent().trim();
          if (v.endsWith("%")) { // aapt2 allows a fraction in <dimen>, aapt1 only as a typed item
            Element item = doc.createElement("item");
            item.setAttribute("type", "dimen");
            item.setAttribute("format", "fraction");
            item.setAttribute("name", e.getAttribute("name"));
            // e.g. <dimen name="x">50%</dimen> becomes <item type="dimen" format="fraction"
            // name="x">50%</item>.
            item.setTextContent(v);
            root.replaceChild(item, e);
            continue;
          }
        }
        // fall through
        default: {
          // Reached by every other tag and by a dimen without %; the text of all descendants is
          // checked, so one unknown reference drops a whole array or plural.
          String txt = e.getTextContent();
          String v = expandMacros(txt);
          // Each dropped element is reported on stderr with its tag, name and expanded text.
          if (!refsKnown(v)) { root.removeChild(e); droppedNodes++; System.err.println("android-prepare: dropped <" + tag + " name=\"" + e.getAttribute("name") + "\"> (unknown framework reference " + v.trim() + ")"); continue; }
          // Text is replaced only without child elements, because setTextContent would remove
          // them, e.g. the items of a string-array.
          if (!v.equals(txt) && e.getElementsByTagName("*").getLength() == 0) e.setTextContent(v);
        }
      }
    }
  }
}
