import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.tools.ToolProvider;

/**
 * Build step (run by the pom after the compile): lays out the home folder of one OSGi program.
 * <ul>
 * <li>bundles/: a bundle jar per part of the build (scripts/bundles.properties says how parts are cut,
 * which activator each program starts and which parts hold OS-specific bundles). A bundle holds the
 * classes of its packages and its part's src/main/resources, exports its packages, imports the other
 * bundles' packages that its classes name and the rest dynamically; OSGI-INF/*.xml descriptors, and
 * those made from its @Component classes, become its Service-Component header. Parts that share a
 * package are one bundle. Bundles with an activator that the program does not start hold their classes
 * only (no activator, no DS components).</li>
 * <li>native-lib/sqlite-jdbc: SQLite's Linux libraries, which the programs have the driver load from there.</li>
 * <li>native-lib/jcef (the stc home, from which the mobile client runs): JCEF's Linux natives for its browser window.</li>
 * <li>lib/sitaware.jar: all classes of the build, for the launcher class path (the launcher and the
 * boot-delegated packages load from there; the rest load from their bundles).</li>
 * <li>everything under the parts' src/main/home (etc/settings/System.properties and the other files the
 * programs read from their home).</li>
 * <li>etc/security/KeyStore and TrustStore: a self-signed key for the web server's HTTPS port, made with keytool.</li>
 * <li>bundles/ also gets the OSGi runtime bundles of the optional fifth argument (a folder whose jars,
 * other than sitaware.*, are copied).</li>
 * </ul>
 * Usage: java scripts/LayoutHome.java &lt;program&gt; &lt;home&gt; &lt;classes&gt; &lt;dependency jars folder&gt; [runtime bundles folder]
 */
public class LayoutHome {
    private static final Pattern SOURCE = Pattern.compile("<source>(?:.*/)?(\\d{3}_\\w+|stubs)(?:/src/main/java)?</source>");
    private static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
    private static final Pattern TYPE = Pattern.compile("L([\\w/$]+)[;<]");

    public static void main(String[] args) throws Exception {
        String program = args[0];
        Path home = Paths.get(args[1]);
        Path classes = Paths.get(args[2]);
        Path libs = Paths.get(args[3]);
        Properties cut = new Properties();
        try (InputStream in = new FileInputStream("scripts/bundles.properties")) {
            cut.load(in);
        }
        Set<String> started = new TreeSet<>(List.of(cut.getProperty("program." + program, "").trim().split("\\s+")));

        // unit (a part, or a part's carve-out) -> its packages, and the source roots of each part
        Map<String, Set<String>> unitPackages = new TreeMap<>();
        Map<String, Path> partRoots = new TreeMap<>();
        List<String> components = new ArrayList<>();
        String pom = Files.readString(Paths.get("pom.xml"));
        Matcher m = SOURCE.matcher(pom.replaceAll("(?s)<!--.*?-->", ""));
        while (m.find()) {
            Path root = Paths.get(m.group().replaceAll("</?source>", ""));
            if (!root.toString().contains("src/test")) {
                partRoots.put(m.group(1), root);
            }
        }
        for (Map.Entry<String, Path> part : partRoots.entrySet()) {
            try (Stream<Path> files = Files.walk(part.getValue())) {
                for (Path file : files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                    String source = Files.readString(file, StandardCharsets.ISO_8859_1);
                    Matcher p = PACKAGE.matcher(source);
                    String pkg = p.find() ? p.group(1) : "";
                    String name = file.getFileName().toString().replace(".java", ".class");
                    if (Files.exists(classes.resolve(pkg.replace('.', '/')).resolve(name))) {
                        unitPackages.computeIfAbsent(unitOf(cut, part.getKey(), pkg), k -> new TreeSet<>()).add(pkg);
                        if (source.contains("org.osgi.service.component.annotations.Component")) {
                            components.add(pkg + "." + name.replace(".class", ""));
                        }
                    }
                }
            }
        }

        // units sharing a package are one bundle
        Map<String, String> owner = new TreeMap<>();
        Map<String, String> parent = new TreeMap<>();
        for (Map.Entry<String, Set<String>> unit : unitPackages.entrySet()) {
            parent.put(unit.getKey(), unit.getKey());
            for (String pkg : unit.getValue()) {
                String other = owner.putIfAbsent(pkg, unit.getKey());
                if (other != null) {
                    parent.put(find(parent, unit.getKey()), find(parent, other));
                }
            }
        }
        Map<String, List<String>> groups = new TreeMap<>();
        for (String unit : unitPackages.keySet()) {
            groups.computeIfAbsent(find(parent, unit), k -> new ArrayList<>()).add(unit);
        }
        // a bundle is named after its unit with the most packages
        Map<String, List<String>> bundles = new TreeMap<>();
        for (List<String> group : groups.values()) {
            bundles.put(group.stream().max((a, b) -> unitPackages.get(a).size() - unitPackages.get(b).size()).get(), group);
        }

        List<URL> urls = new ArrayList<>();
        urls.add(classes.toUri().toURL());
        try (Stream<Path> jars = Files.list(libs)) {
            for (Path jar : jars.collect(Collectors.toList())) {
                urls.add(jar.toUri().toURL());
            }
        }
        URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        Class<?> activatorType = loader.loadClass("org.osgi.framework.BundleActivator");
        Set<String> descriptors = componentDescriptors(classes, urls, components);

        Path bundleDir = home.resolve("bundles");
        Files.createDirectories(bundleDir);
        try (Stream<Path> old = Files.list(bundleDir)) {
            for (Path jar : old.filter(f -> f.getFileName().toString().startsWith("sitaware.")).collect(Collectors.toList())) {
                Files.delete(jar);
            }
        }
        Set<String> allPackages = new TreeSet<>();
        unitPackages.values().forEach(allPackages::addAll);
        List<String> conflicts = new ArrayList<>();
        for (Map.Entry<String, List<String>> bundle : bundles.entrySet()) {
            String name = bundle.getKey();
            Set<String> packages = new TreeSet<>();
            Set<String> units = new TreeSet<>(bundle.getValue());
            for (String unit : units) {
                packages.addAll(unitPackages.get(unit));
            }
            String activator = null;
            for (String unit : units) {
                activator = cut.getProperty("activator." + unit, activator);
            }
            List<String> found = new ArrayList<>();
            for (String pkg : packages) {
                for (String cls : classesOf(classes, pkg)) {
                    Class<?> c;
                    try {
                        c = Class.forName(cls, false, loader);
                    } catch (Throwable e) {
                        continue;
                    }
                    if (activatorType.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                        found.add(cls);
                    }
                }
            }
            boolean notStarted = units.stream().noneMatch(started::contains);
            if (activator == null && found.size() > 1 && !notStarted) {
                conflicts.add("Bundle " + name + " holds several activators " + found
                        + ": name the one to start with activator." + name + " in scripts/bundles.properties");
                continue;
            }
            if (activator == null && found.size() == 1) {
                activator = found.get(0);
            }
            // a bundle whose activator the program does not start is there for its classes only
            boolean classesOnly = false;
            if (activator != null && "-".equals(activator)) {
                activator = null;
            } else if ((activator != null || found.size() > 1) && notStarted) {
                System.out.println("Not started in program " + program + " (classes only): " + name);
                activator = null;
                classesOnly = true;
            }

            Manifest manifest = new Manifest();
            Attributes main = manifest.getMainAttributes();
            main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
            main.putValue("Bundle-ManifestVersion", "2");
            main.putValue("Bundle-SymbolicName", "sitaware." + name + cut.getProperty("os." + name, ""));
            main.putValue("Bundle-Version", cut.getProperty("bundle.version"));
            // with the bundle's version, which the remote services give their clients as the interface's version
            main.putValue("Export-Package", packages.stream().map(exported -> exported + ";version=" + cut.getProperty("bundle.version"))
                    .collect(Collectors.joining(",")));
            main.putValue("DynamicImport-Package", "*");
            if (activator != null) {
                main.putValue("Bundle-Activator", activator);
            }
            // a carve-out gets its part's resources too, but not its part's DS components
            List<String> serviceComponents = new ArrayList<>();
            List<Path> resourceRoots = new ArrayList<>();
            for (String unit : units) {
                Path resources = Paths.get(unit.replaceFirst("\\..*", "") + "/src/main/resources");
                if (Files.isDirectory(resources) && !resourceRoots.contains(resources)) {
                    resourceRoots.add(resources);
                }
                if (Files.isDirectory(resources) && !unit.contains(".") && !classesOnly) {
                    try (Stream<Path> xml = Files.list(resources.resolve("OSGI-INF")).filter(f -> f.toString().endsWith(".xml"))) {
                        xml.forEach(f -> serviceComponents.add("OSGI-INF/" + f.getFileName()));
                    } catch (IOException noDescriptors) {
                        // no DS components in this part
                    }
                }
            }
            // The other bundles' packages that its classes name are imported when it resolves: a package left to
            // the dynamic import is wired at its first use, and where two threads use it first at once, Felix
            // hands one of them the launcher class path's copy (a LinkageError, or a class from the wrong loader).
            // Not one that it holds resources in, whose lookups would then go to the other bundle.
            Set<String> imports = new TreeSet<>();
            for (String pkg : packages) {
                try (Stream<Path> files = Files.list(classes.resolve(pkg.replace('.', '/')))) {
                    for (Path f : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                        imports.addAll(referencedPackages(Files.readAllBytes(f)));
                    }
                }
            }
            imports.retainAll(allPackages);
            imports.removeAll(packages);
            for (Path resources : resourceRoots) {
                imports.removeIf(pkg -> Files.isDirectory(resources.resolve(pkg.replace('.', '/'))));
            }
            if (!imports.isEmpty()) {
                main.putValue("Import-Package", imports.stream().map(imported -> imported + ";resolution:=optional")
                        .collect(Collectors.joining(",")));
            }
            Set<String> generated = new TreeSet<>(classesOnly ? Set.of() : descriptors);
            generated.removeIf(c -> !packages.contains(c.substring(0, c.lastIndexOf('.'))));
            generated.forEach(c -> serviceComponents.add("OSGI-INF/" + c + ".xml"));
            if (!serviceComponents.isEmpty()) {
                main.putValue("Service-Component", serviceComponents.stream().sorted().collect(Collectors.joining(",")));
            }
            Path jar = bundleDir.resolve(main.getValue("Bundle-SymbolicName") + ".jar");
            try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar.toFile()), manifest)) {
                for (String pkg : packages) {
                    Path dir = classes.resolve(pkg.replace('.', '/'));
                    try (Stream<Path> files = Files.list(dir)) {
                        for (Path f : files.filter(f -> f.toString().endsWith(".class")).sorted().collect(Collectors.toList())) {
                            add(out, classes.relativize(f).toString(), f);
                        }
                    }
                }
                for (String component : generated) {
                    add(out, "OSGI-INF/" + component + ".xml", classes.resolve("OSGI-INF/" + component + ".xml"));
                }
                for (Path resources : resourceRoots) {
                    try (Stream<Path> files = Files.walk(resources)) {
                        for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                            String entry = resources.relativize(f).toString();
                            if (!entry.startsWith("OSGI-INF") || main.getValue("Service-Component") != null) {
                                add(out, entry, f);
                            }
                        }
                    }
                }
            }
        }
        loader.close();
        started.removeAll(unitPackages.keySet());
        System.out.println("Listed for program " + program + " but not in the build: " + started);
        if (args.length > 4) {
            try (Stream<Path> jars = Files.list(Paths.get(args[4]))) {
                for (Path jar : jars.filter(j -> !j.getFileName().toString().startsWith("sitaware.")).collect(Collectors.toList())) {
                    Files.copy(jar, bundleDir.resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        if (!conflicts.isEmpty()) {
            throw new IllegalStateException(String.join("\n", conflicts));
        }

        Path lib = home.resolve("lib");
        Files.createDirectories(lib);
        try (Stream<Path> jars = Files.list(libs)) {
            for (Path jar : jars.collect(Collectors.toList())) {
                if (jar.getFileName().toString().startsWith("jcef-natives")) {
                    if (program.equals("stc")) {
                        extractJcefNatives(jar, home);
                    }
                    continue;
                }
                Files.copy(jar, lib.resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                if (jar.getFileName().toString().startsWith("sqlite-jdbc")) {
                    extractSqliteNatives(jar, home);
                }
            }
        }
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(lib.resolve("sitaware.jar").toFile()), manifest);
             Stream<Path> files = Files.walk(classes)) {
            for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                add(out, classes.relativize(f).toString(), f);
            }
        }
        for (String part : partRoots.keySet()) {
            Path template = Paths.get(part, "src/main/home");
            if (!Files.isDirectory(template)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(template)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path target = home.resolve(template.relativize(f).toString());
                    Files.createDirectories(target.getParent());
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // the home's build-info.properties as the build filled it in (build.time)
        Files.copy(classes.resolve("build-info.properties"), home.resolve("etc/build-info.properties"), StandardCopyOption.REPLACE_EXISTING);
        // the desktop's IRIS Web Forms launcher, which 055 runs: the stubs' stand-in iriswebforms.IrisProxy
        if (program.equals("desktop")) {
            Path irisProxy = home.resolve("iriswebforms-linux/bin/IrisProxy");
            Files.createDirectories(irisProxy.getParent());
            Files.writeString(irisProxy, "#!/bin/sh\nexec java -cp \"$(dirname \"$0\")/../../lib/*\" iriswebforms.IrisProxy \"$@\"\n");
            irisProxy.toFile().setExecutable(true);
        }
        createKeyStores(home);
    }

    /**
     * etc/security/KeyStore and TrustStore, which the web server's HTTPS port needs: a self-signed key made with
     * the JDK's keytool, with the passwords of the home's settings, and its certificate as the trusted one.
     */
    private static void createKeyStores(Path home) throws Exception {
        Path settingsFile = home.resolve("etc/settings/System.properties");
        Path security = home.resolve("etc/security");
        if (!Files.exists(settingsFile) || Files.exists(security.resolve("KeyStore"))) {
            return;
        }
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(settingsFile)) {
            settings.load(in);
        }
        Files.createDirectories(security);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        String keyStore = security.resolve("KeyStore").toString();
        String certificate = security.resolve("server.cer").toString();
        keytool(keytool, "-genkeypair", "-keyalg", "RSA", "-alias", "server", "-dname", "CN=localhost", "-validity", "3650",
                "-storetype", "JKS", "-keystore", keyStore, "-storepass", settings.getProperty("keystore.password"),
                "-keypass", settings.getProperty("keystore.key.password"));
        keytool(keytool, "-exportcert", "-alias", "server", "-keystore", keyStore, "-storepass",
                settings.getProperty("keystore.password"), "-file", certificate);
        keytool(keytool, "-importcert", "-noprompt", "-alias", "server", "-file", certificate, "-storetype", "JKS",
                "-keystore", security.resolve("TrustStore").toString(), "-storepass", settings.getProperty("truststore.password"));
        Files.delete(Paths.get(certificate));
    }

    private static void keytool(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + output);
        }
    }

    /**
     * Writes the Declarative Services descriptor of each @Component class to classes/OSGI-INF, as its annotations give it (the name,
     * immediate, property and service elements; services default to the interfaces the class implements; @Reference
     * fields and the @Activate method), read from the class files by javac's annotation processing; the tests find them
     * there on their class path. Returns the classes.
     */
    private static Set<String> componentDescriptors(Path classes, List<URL> classPath, List<String> components) throws IOException {
        Files.createDirectories(classes.resolve("OSGI-INF"));
        Map<String, String> descriptors = new TreeMap<>();
        String path = classPath.stream().map(u -> Paths.get(URI.create(u.toString())).toString()).collect(Collectors.joining(File.pathSeparator));
        javax.tools.JavaCompiler.CompilationTask task = ToolProvider.getSystemJavaCompiler().getTask(null, null, null,
                List.of("-proc:only", "-cp", path), components, null);
        task.setProcessors(List.of(new AbstractProcessor() {
            @Override
            public Set<String> getSupportedAnnotationTypes() {
                return Set.of("org.osgi.service.component.annotations.Component");
            }

            @Override
            public SourceVersion getSupportedSourceVersion() {
                return SourceVersion.latest();
            }

            @Override
            public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
                for (TypeElement annotation : annotations) {
                    for (Element type : round.getElementsAnnotatedWith(annotation)) {
                        String cls = processingEnv.getElementUtils().getBinaryName((TypeElement) type).toString();
                        Map<String, Object> component = values(type, "Component");
                        List<?> services = (List<?>) component.getOrDefault("service", ((TypeElement) type).getInterfaces());
                        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                                + "<scr:component xmlns:scr=\"http://www.osgi.org/xmlns/scr/v1.3.0\" name=\"" + component.getOrDefault("name", cls)
                                + "\" immediate=\"" + component.getOrDefault("immediate", services.isEmpty()) + "\"");
                        for (Element method : type.getEnclosedElements()) {
                            if (method.getKind() == ElementKind.METHOD && values(method, "Activate") != null) {
                                xml.append(" activate=\"").append(method.getSimpleName()).append('"');
                            }
                        }
                        xml.append(">\n    <implementation class=\"").append(cls).append("\"/>\n");
                        for (Object property : (List<?>) component.getOrDefault("property", List.of())) {
                            String[] nameValue = property.toString().split("=", 2);
                            String[] nameType = nameValue[0].split(":");
                            xml.append("    <property name=\"").append(nameType[0]).append("\" type=\"")
                                    .append(nameType.length > 1 ? nameType[1] : "String").append("\" value=\"").append(nameValue[1].replace("&", "&amp;")
                                    .replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")).append("\"/>\n");
                        }
                        if (!services.isEmpty()) {
                            xml.append("    <service>\n");
                            services.forEach(s -> xml.append("        <provide interface=\"").append(s.toString().replaceAll("<.*", "")).append("\"/>\n"));
                            xml.append("    </service>\n");
                        }
                        for (Element field : type.getEnclosedElements()) {
                            if (field.getKind() == ElementKind.FIELD && values(field, "Reference") != null) {
                                xml.append("    <reference name=\"").append(field.getSimpleName()).append("\" interface=\"")
                                        .append(field.asType()).append("\" field=\"").append(field.getSimpleName()).append("\"/>\n");
                            }
                        }
                        descriptors.put(cls, xml.append("</scr:component>\n").toString());
                    }
                }
                return true;
            }

            /** The values of an element's DS annotation of that simple name (arrays as lists of values), or null. */
            private Map<String, Object> values(Element element, String simpleName) {
                for (AnnotationMirror mirror : element.getAnnotationMirrors()) {
                    if (mirror.getAnnotationType().toString().equals("org.osgi.service.component.annotations." + simpleName)) {
                        Map<String, Object> values = new TreeMap<>();
                        mirror.getElementValues().forEach((key, value) -> values.put(key.getSimpleName().toString(), value.getValue() instanceof List
                                ? ((List<?>) value.getValue()).stream().map(v -> ((javax.lang.model.element.AnnotationValue) v).getValue()).collect(Collectors.toList())
                                : value.getValue()));
                        return values;
                    }
                }
                return null;
            }
        }));
        if (!components.isEmpty() && !task.call()) {
            throw new IllegalStateException("The @Component classes could not be read: " + components);
        }
        for (Map.Entry<String, String> descriptor : descriptors.entrySet()) {
            Files.writeString(classes.resolve("OSGI-INF/" + descriptor.getKey() + ".xml"), descriptor.getValue());
        }
        return descriptors.keySet();
    }

    /** The unit of a part's package: the part itself, or a carve-out "part.name" whose prefix the package has. */
    private static String unitOf(Properties cut, String part, String pkg) {
        for (String key : cut.stringPropertyNames()) {
            if (key.startsWith("carve." + part + ".")) {
                for (String prefix : cut.getProperty(key).trim().split("\\s+")) {
                    if (pkg.equals(prefix) || pkg.startsWith(prefix + ".")) {
                        return key.substring("carve.".length());
                    }
                }
            }
        }
        return part;
    }

    private static String find(Map<String, String> parent, String unit) {
        while (!parent.get(unit).equals(unit)) {
            unit = parent.get(unit);
        }
        return unit;
    }

    /**
     * The packages of the types that a class file names in its constant pool: the classes it refers to, and the
     * types in its descriptors and signatures.
     */
    private static Set<String> referencedPackages(byte[] classFile) {
        ByteBuffer in = ByteBuffer.wrap(classFile);
        int count = in.getShort(8) & 0xffff;
        in.position(10);
        String[] utf8 = new String[count];
        List<Integer> classNames = new ArrayList<>();
        for (int i = 1; i < count; i++) {
            int tag = in.get();
            if (tag == 1) {
                byte[] text = new byte[in.getShort() & 0xffff];
                in.get(text);
                utf8[i] = new String(text, StandardCharsets.UTF_8);
            } else if (tag == 7) {
                classNames.add(in.getShort() & 0xffff);
            } else if (tag == 8 || tag == 16 || tag == 19 || tag == 20) {
                in.getShort();
            } else if (tag == 15) {
                in.get();
                in.getShort();
            } else if (tag == 5 || tag == 6) {
                in.getLong();
                i++;
            } else {
                in.getInt();
            }
        }
        Set<String> names = new TreeSet<>();
        for (int index : classNames) {
            if (!utf8[index].startsWith("[")) {
                names.add(utf8[index]);
            }
        }
        for (String text : utf8) {
            Matcher type = TYPE.matcher(text == null ? "" : text);
            while (type.find()) {
                names.add(type.group(1));
            }
        }
        return names.stream().filter(name -> name.contains("/"))
                .map(name -> name.substring(0, name.lastIndexOf('/')).replace('/', '.')).collect(Collectors.toSet());
    }

    private static List<String> classesOf(Path classes, String pkg) throws IOException {
        try (Stream<Path> files = Files.list(classes.resolve(pkg.replace('.', '/')))) {
            return files.map(f -> f.getFileName().toString())
                    .filter(f -> f.endsWith(".class") && !f.equals("package-info.class"))
                    .map(f -> (pkg.isEmpty() ? "" : pkg + ".") + f.substring(0, f.length() - ".class".length()))
                    .collect(Collectors.toList());
        }
    }

    /** SQLite's Linux native libraries, which JdbcNativeLibUtil has the driver load from the home. */
    private static void extractSqliteNatives(Path jar, Path home) throws IOException {
        try (JarFile sqlite = new JarFile(jar.toFile())) {
            for (JarEntry entry : Collections.list(sqlite.entries())) {
                if (!entry.isDirectory() && entry.getName().startsWith("org/sqlite/native/Linux/")) {
                    Path target = home.resolve("native-lib/sqlite-jdbc").resolve(entry.getName());
                    Files.createDirectories(target.getParent());
                    try (InputStream in = sqlite.getInputStream(entry)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * JCEF's Linux natives, for the mobile client's browser window (its start names the folder in java.library.path):
     * the jar's tar.gz, unpacked with tar into native-lib/jcef unless that already holds them.
     */
    private static void extractJcefNatives(Path jar, Path home) throws IOException, InterruptedException {
        Path target = home.resolve("native-lib/jcef");
        if (Files.exists(target.resolve("libjcef.so"))) {
            return;
        }
        Files.createDirectories(target);
        try (JarFile natives = new JarFile(jar.toFile())) {
            JarEntry archive = Collections.list(natives.entries()).stream().filter(e -> e.getName().endsWith(".tar.gz")).findFirst().get();
            Process tar = new ProcessBuilder("tar", "-xzf", "-", "-C", target.toString()).inheritIO().redirectInput(ProcessBuilder.Redirect.PIPE).start();
            try (InputStream in = natives.getInputStream(archive); OutputStream out = tar.getOutputStream()) {
                in.transferTo(out);
            }
            if (tar.waitFor() != 0) {
                throw new IOException("tar could not unpack " + archive.getName());
            }
        }
    }

    private static void add(JarOutputStream out, String name, Path file) throws IOException {
        out.putNextEntry(new JarEntry(name.replace(File.separatorChar, '/')));
        try (InputStream in = Files.newInputStream(file)) {
            in.transferTo(out);
        }
        out.closeEntry();
    }
}
