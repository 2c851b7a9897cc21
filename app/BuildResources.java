/*
 * Runs aapt once over the app's res and every unpacked library res folder, which produces the
 * resource package and the app's R.java and R.txt in the gen folder. It then reads that R.txt into
 * a map of linked ids. For each library package it rebuilds an R class from the library's own
 * R.txt, so each field carries the id the linked app actually uses. Last it writes the properties
 * file that points Robolectric at the manifest, the resource package and the assets. The order
 * matters, because the R classes are built from the R.txt that aapt writes.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Links the app's res with the libraries' (unpacked by libs/UnpackAars.java) through Debian's aapt,
 * writes R for the app and for each library package, and Robolectric's test_config.properties.
 * Usage: java BuildResources.java MANIFEST RES AAR_RES GEN_DIR RESOURCES_AP_ TEST_CLASSES
 */
public class BuildResources {
    public static void main(String[] args) throws Exception {
        // Six positional arguments are required; with fewer, the program stops with an index error
        // before anything is written.
        Path manifest = Path.of(args[0]), res = Path.of(args[1]), aarRes = Path.of(args[2]);
        Path gen = Path.of(args[3]), apk = Path.of(args[4]), testClasses = Path.of(args[5]);
        Files.createDirectories(gen);
        // The app's -S folder comes first and each library's follows, and aapt gives earlier
        // folders priority, so app resources win over library ones of the same name.
        // --auto-add-overlay lets later folders add resources the app lacks. With -m, -J writes
        // R.java under package folders in gen, and --output-text-symbols puts R.txt there too.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", gen.toString(),
                "-S", res.toString()));
        List<Path> libs;
        // Sorting fixes the library order on the command line, and with it their precedence, from
        // run to run.
        try (var list = Files.list(aarRes)) {
            libs = list.sorted().toList();
        }
        for (Path lib : libs) {
            // A library folder with no res subfolder adds no -S.
            if (Files.isDirectory(lib.resolve("res"))) cmd.addAll(List.of("-S", lib.resolve("res").toString()));
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any R.txt is read.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new TreeMap<>();
        for (String line : Files.readAllLines(gen.resolve("R.txt"))) {
            // Each line holds type, resource type, name and value. The limit of 4 keeps an array
            // value such as { 0x7f010000, 0x7f010001 } whole. For example, "int id title
            // 0x7f080010" is stored as "id title" -> "0x7f080010". Every line here must have all
            // four fields.
            String[] p = line.split(" ", 4);
            values.put(p[1] + " " + p[2], p[3]);
        }
        // The nesting is package name -> resource type -> field name -> Java declaration. All
        // levels are TreeMaps, so the generated classes list their types and fields in sorted
        // order.
        Map<String, Map<String, Map<String, String>>> packages = new TreeMap<>();
        for (Path lib : libs) {
            Path txt = lib.resolve("R.txt"), pkg = lib.resolve("package");
            // A library lacking R.txt or a package file gets no R class.
            if (!Files.exists(txt) || !Files.exists(pkg)) continue;
            // Libraries that share a package name fill one R class.
            var types = packages.computeIfAbsent(Files.readString(pkg).trim(), k -> new TreeMap<>());
            for (String line : Files.readAllLines(txt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                // The library's own value in p[3] is ignored; the id comes from the app's linked
                // R.txt instead.
                String value = values.get(p[1] + " " + p[2]);
                // aapt's framework lacks android:lStar, so core's styleable index takes lStar's.
                if (value == null) value = values.get(p[1] + " " + p[2].replace("_android_lStar", "_lStar"));
                // A symbol missing from the linked output still gets a field, so the R class
                // declares every name the library's R.txt lists: "{ }" for int[], otherwise 0.
                if (value == null) value = p[0].equals("int[]") ? "{ }" : "0";
                // Fields are keyed by name, so a repeated name within one type keeps its last
                // line. The stored text looks like "int id title = 0x7f080010".
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], p[0] + " " + p[2] + " = " + value);
            }
        }
        for (var pkg : packages.entrySet()) {
            StringBuilder java = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (var type : pkg.getValue().entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                // Fields are static but not final, so they are not compile-time constants.
                for (String field : type.getValue().values()) java.append("    public static ").append(field).append(";\n");
                java.append("  }\n");
            }
            // Package a.b.c lands at gen/a/b/c/R.java.
            Path out = gen.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n").toString(), StandardCharsets.UTF_8);
        }

        // Robolectric looks for this file at this place on the test class path. The paths are
        // absolute so tests don't depend on the working directory.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The assets folder is taken as the manifest's sibling named assets, and the package name
        // is fixed rather than read from the manifest.
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath()
                + "\nandroid_resource_apk=" + apk.toAbsolutePath()
                + "\nandroid_merged_assets=" + manifest.toAbsolutePath().resolveSibling("assets")
                + "\nandroid_custom_package=com.dorbebex.novel\n");
    }
}
