/*
 * Walks the AAR files of a folder in name order and spreads each one out. Compiled classes from
 * classes.jar and any jars under libs/ go into one shared class folder. Res files, R.txt and the
 * manifest's package name go into a folder named after the AAR. Each AAR is read twice: first
 * every res/values file is scanned for macro definitions, then each entry is copied, with XML
 * under res passed through rewrite, which inlines those macros and reshapes markup for the older
 * aapt. Folders qualified for API 30 or later are dropped, and classes under com/scwang/ get
 * support library names swapped for AndroidX ones in their constant pools.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks each AAR of a folder: classes.jar and libs/*.jar into the class folder, res/, R.txt and
 * the package name into res-folder/NAME/, rewriting what Debian's aapt (v1, API 29) can't read.
 * Usage: java UnpackAars.java AAR_DIR CLASSES_DIR RES_DIR
 */
public class UnpackAars {
    /** SmartRefreshLayout still names the support library; its AndroidX twins. */
    static final Map<String, String> SUPPORT = new LinkedHashMap<>();
    static {
        SUPPORT.put("android/support/annotation/", "androidx/annotation/");
        SUPPORT.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        SUPPORT.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        SUPPORT.put("android/support/v4/content/", "androidx/core/content/");
        // Entries apply in insertion order, so this ViewPager entry must stay ahead of the general
        // v4/view prefix below. In this order, android/support/v4/view/ViewPager becomes
        // androidx/viewpager/widget/ViewPager. If the general entry ran first, it would turn the
        // name into androidx/core/view/ViewPager and leave this entry nothing to match.
        SUPPORT.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        SUPPORT.put("android/support/v4/view/", "androidx/core/view/");
        SUPPORT.put("android/support/v4/widget/", "androidx/core/widget/");
        SUPPORT.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws IOException {
        Path aars = Path.of(args[0]), classes = Path.of(args[1]), res = Path.of(args[2]);
        Files.createDirectories(classes);
        try (var list = Files.list(aars)) {
            for (Path aar : list.sorted().toList()) {
                // The AAR's file name without .aar names its res folder; for example, widgets.aar
                // unpacks to RES_DIR/widgets.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = res.resolve(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    // Macros are gathered from all values files before any entry is rewritten, so
                    // a file can use a macro that another file defines. A later definition of the
                    // same name replaces an earlier one.
                    Map<String, String> macros = new LinkedHashMap<>();
                    for (ZipEntry e : zip.stream().toList()) {
                        if (!e.getName().startsWith("res/values")) continue;
                        String x = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // Only macros with plain text bodies match, because the body may not
                        // contain <.
                        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(x);
                        while (m.find()) macros.put(m.group(1), m.group(2));
                    }
                    for (ZipEntry e : zip.stream().toList()) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // Every jar's entries land in the one class folder, across all AARs, so a
                        // later file with the same path overwrites an earlier one.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), classes);
                        } else if (n.equals("R.txt")) {
                            // R.txt is copied unchanged; BuildResources later replaces its values
                            // with the linked ids.
                            write(out.resolve("R.txt"), zip.getInputStream(e).readAllBytes());
                        } else if (n.equals("AndroidManifest.xml")) {
                            String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                            Matcher p = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                            // Without a package attribute no package file is written, and
                            // BuildResources then writes no R class for this library.
                            if (p.find()) write(out.resolve("package"), p.group(1).getBytes(StandardCharsets.UTF_8));
                        } else if (n.startsWith("res/") && n.endsWith(".xml") && keep(n)) {
                            String x = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                            write(out.resolve(n), rewrite(n, x, macros).getBytes(StandardCharsets.UTF_8));
                        } else if (n.startsWith("res/") && keep(n)) {
                            write(out.resolve(n), zip.getInputStream(e).readAllBytes());
                        }
                    }
                }
            }
        }
    }

    /** Folders qualified for API 30 and later are beyond the framework that aapt links against. */
    static boolean keep(String n) {
        // Only the first -vNN/ qualifier in the path counts. For example,
        // res/values-v31/values.xml gives 31 and is dropped, res/drawable-v21/x.xml gives 21 and
        // is kept, and res/layout/x.xml has none and is kept.
        Matcher m = Pattern.compile("-v(\\d+)/").matcher(n);
        return !m.find() || Integer.parseInt(m.group(1)) < 30;
    }

    static String rewrite(String path, String x, Map<String, String> macros) {
        // Two passes resolve one level of macro nesting whatever the map order: if A's body is
        // @macro/B and B's entry comes before A's, the first pass leaves @macro/B in the text and
        // the second replaces it. The lookahead stops @macro/foo from matching inside
        // @macro/foo_bar, and quoteReplacement keeps $ and \ in a body literal.
        for (int pass = 0; pass < 2; pass++)
            for (var e : macros.entrySet())
                x = x.replaceAll("@macro/" + e.getKey() + "(?![\\w.])", Matcher.quoteReplacement(e.getValue()));
        if (path.startsWith("res/values")) {
            // Once their uses are inlined, the macro definitions are removed together with the
            // whitespace before them.
            x = x.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
            // <id name="x"/> becomes the equivalent <item type="id" name="x"/>.
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Redeclared android: attributes lose their format, and the next line handles the
            // opposite attribute order.
            x = x.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]+\"", "<attr name=\"$1\"");
            x = x.replaceAll("<attr format=\"[^\"]+\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            // This works together with the _android_lStar fallback in BuildResources, which looks
            // up the index without the android_ part.
            x = x.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            // A dimen holding a percentage becomes a fraction item; for example, <dimen
            // name="w">50%</dimen> becomes <item type="dimen" format="fraction"
            // name="w">50%</item>.
            x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        } else {
            // Outside values files, each ="@id/ reference becomes ="@+id/, so the id is created
            // even if nothing else declares it. For example, layout_below="@id/title" becomes
            // layout_below="@+id/title".
            x = x.replace("=\"@id/", "=\"@+id/");
        }
        // Every android:lStar="..." attribute, with the whitespace before it, is removed from all
        // XML files.
        return x.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // Directories and META-INF entries are skipped, except .kotlin_module files, which
                // are kept.
                if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
                byte[] data = jar.readAllBytes();
                // Only classes under com/scwang/ have their names rewritten; all other entries are
                // copied as they are.
                if (e.getName().endsWith(".class") && e.getName().startsWith("com/scwang/")) data = renameSupport(data);
                write(classes.resolve(e.getName()), data);
            }
        }
    }

    /** Rewrites the class file's UTF-8 constants from support library names to AndroidX ones. */
    static byte[] renameSupport(byte[] data) throws IOException {
        // Parses just the constant pool and copies every constant. UTF-8 ones (tag 1) pass through
        // SUPPORT in order on the way. Strings may change length because the class refers to
        // constants by index, not by byte offset.
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Copies the magic number, then the minor and major version.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices run from 1 to count - 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // readUTF and writeUTF use the same length-prefixed modified UTF-8 as
                    // class-file strings, so the rewritten text is stored with its new length.
                    String s = in.readUTF();
                    for (var e : SUPPORT.entrySet()) s = s.replace(e.getKey(), e.getValue());
                    out.writeUTF(s);
                }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and double constants take two pool indices, so the loop also skips the next
                // index.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                // Any other tag has an unknown size, so the rest of the pool can't be walked and
                // the class is rejected.
                default -> throw new IOException("constant tag " + tag);
            }
        }
        // Everything after the pool is copied byte for byte.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    static void write(Path p, byte[] data) throws IOException {
        // Parent folders are created first, so entries can be written in any order.
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }
}
