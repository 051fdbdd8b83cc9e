/*
 * Keeps the unpacked AAR contents and generated R sources in step with their inputs without
 * redoing the work on every build. main builds a key from the sorted AAR lists, the newest
 * modification time under the app's res, manifest and assets, and whether classesOut holds an
 * androidx folder. If the stamp already holds that key, main stops early. Otherwise it clears the
 * old output, calls unpack per AAR and collects res folders and packages for one aapt command. The
 * stamp is written only after aapt exits with 0, so a failed or skipped aapt run is retried next
 * build.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, java source launcher) before compiling:
 * puts the classes of every AAR on the class path (unpacked into the classes folder),
 * copies each AAR's res/ and runs Debian's aapt over the app's res and theirs, which writes
 * R.java for the app and each library package plus the resource APK Robolectric loads.
 * Args: aarDir classesOut manifest appRes assets aaptOut genOut frameworkRes aapt aarTestDir testClassesOut
 */
public class AarRes {
    public static void main(String[] a) throws Exception {
        Path aarDir = Paths.get(a[0]), classesOut = Paths.get(a[1]), manifest = Paths.get(a[2]);
        Path appRes = Paths.get(a[3]), assets = Paths.get(a[4]), aaptOut = Paths.get(a[5]), genOut = Paths.get(a[6]);
        String frameworkRes = a[7], aapt = a[8];
        Path aarTestDir = Paths.get(a[9]), testClassesOut = Paths.get(a[10]);

        List<Path> aars = list(aarDir), testAars = list(aarTestDir);
        Path stamp = aaptOut.resolve("stamp");
        // Any added, removed or renamed AAR, any newer app resource file, or a classes folder
        // wiped of its androidx tree changes the key.
        String key = aars + "|" + testAars + "|" + newest(appRes, manifest, assets) + "|" + Files.exists(classesOut.resolve("androidx"));
        // The genOut check forces a rerun when the generated sources were deleted even though the
        // stamp matches.
        if (Files.exists(stamp) && Files.readString(stamp).equals(key) && Files.exists(genOut)) {
            System.out.println("AarRes: up to date");
            return;
        }
        Path libRes = aaptOut.resolve("lib-res");
        // Cleared first so res folders of AARs no longer in the list are not handed to aapt.
        deleteTree(libRes);
        deleteTree(genOut);
        Files.createDirectories(genOut);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : aars) {
            // For example core-1.9.0.aar unpacks its res into lib-res/core-1.9.0, keeping each
            // AAR's files apart.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path res = libRes.resolve(name);
            String pkg = unpack(aar, classesOut, res);
            // Only AARs with a non-empty res folder add an -S path and a package, and each package
            // name is kept once.
            if (Files.isDirectory(res.resolve("res")) && list(res.resolve("res")).size() > 0) {
                resDirs.add(res.resolve("res"));
                if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
            }
        }
        // Test AARs pass a null resOut, so only their classes are copied and their package is
        // ignored.
        for (Path aar : testAars) unpack(aar, testClassesOut, null);

        if (!Files.exists(manifest)) {
            System.out.println("AarRes: no manifest yet, aapt skipped");
            return;
        }
        // App res comes first among the -S folders, and aapt gives earlier folders precedence;
        // --auto-add-overlay lets library folders add resources the app does not define.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", genOut.toString(),
                "-F", aaptOut.resolve("resources.ap_").toString(), "-S", appRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Files.writeString(stamp, key);
        // The extra one counts the app's own package from the manifest.
        System.out.println("AarRes: " + aars.size() + " AARs, R for " + (packages.size() + 1) + " packages");
    }

    /** Extracts classes.jar and libs/*.jar into classesOut and res/ + manifest into resOut; returns the AAR's package. */
    static String unpack(Path aar, Path classesOut, Path resOut) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // A class present in two jars ends up as the one copied last.
                            if (c.isDirectory() || cn.startsWith("META-INF/") || cn.endsWith("module-info.class")) continue;
                            copy(in, classesOut.resolve(cn));
                        }
                    }
                } else if (resOut != null && n.startsWith("res/") && !e.isDirectory()) {
                    try (InputStream in = zip.getInputStream(e)) { copy(in, resOut.resolve(n)); }
                } else if (n.equals("AndroidManifest.xml")) {
                    // The first package attribute in the manifest text wins; no match leaves pkg
                    // null.
                    String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        return pkg;
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (var s = Files.list(dir)) { List<Path> l = new ArrayList<>(s.toList()); Collections.sort(l); return l; }
    }

    static long newest(Path... roots) throws IOException {
        long t = 0;
        for (Path r : roots) {
            if (!Files.exists(r)) continue;
            try (var s = Files.walk(r)) {
                for (Path f : (Iterable<Path>) s::iterator) t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
            }
        }
        return t;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var s = Files.walk(dir)) {
            // Reverse order puts every path after its children, so each folder is already empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
