/*
 * Stand-in for the maker's web API (stubs/server): the book catalogue. Reads the book packages in
 * data/books: books/<UUID>.json holds the book's meta_data as the app parses it into
 * OriginalsBookParser; books/<UUID>/ holds its files (a0.png, b1.png, b1.mp3, ..., c0.png,
 * coloring.png, audioBook1.mp3). A file kept gzip-compressed there (c0.png.gz, an uncompressed PNG
 * that brings the book past the 1 MiB the app wants of an unpacked book) goes into the zip unpacked.
 * Builds from them the deliverables of /apps/assets and /apps/asset (BrivilorAssetDeliverable),
 * each book's zip (top folder <UUID>/) and the covers zip (<covers id>/pi_actual_<uuid in lower
 * case>.png, from each book's a0.png).
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class BookCatalogue {

    private record Book(String uuid, String title, String version, String metaData) {}

    private final List<Book> books = new ArrayList<>();
    /** Zip bytes by file name ("<UUID>.zip", "<covers id>.zip"). */
    private final Map<String, byte[]> zips = new LinkedHashMap<>();
    private final int appId;
    private final String coversId;
    private final String coversVersion;

    BookCatalogue(Path booksDir, int appId, String coversId) throws IOException {
        this.appId = appId;
        this.coversId = coversId;
        List<Path> metaFiles;
        try (Stream<Path> s = Files.list(booksDir)) {
            metaFiles = s.filter(p -> p.toString().endsWith(".json")).sorted().toList();
        }
        ByteArrayOutputStream coversBytes = new ByteArrayOutputStream();
        CRC32 coversCrc = new CRC32();
        try (ZipOutputStream covers = new ZipOutputStream(coversBytes)) {
            for (Path metaFile : metaFiles) {
                String meta = Files.readString(metaFile, StandardCharsets.UTF_8).trim();
                String uuid = normalise(field(meta, "uuid"));
                Book book = new Book(uuid, field(meta, "title"), field(meta, "version"), meta);
                Path folder = metaFile.resolveSibling(metaFile.getFileName().toString().replace(".json", ""));
                zips.put(uuid + ".zip", zipFolder(folder, uuid));
                byte[] cover = Files.readAllBytes(folder.resolve("a0.png"));
                covers.putNextEntry(new ZipEntry(coversId + "/pi_actual_" + uuid.toLowerCase(Locale.ROOT) + ".png"));
                covers.write(cover);
                covers.closeEntry();
                coversCrc.update(uuid.getBytes(StandardCharsets.UTF_8));
                coversCrc.update(cover);
                books.add(book);
            }
        }
        zips.put(coversId + ".zip", coversBytes.toByteArray());
        coversVersion = Long.toHexString(coversCrc.getValue());
    }

    /** The deliverables of this app (all of them, or the one whose asset id matches), as a JSON array. */
    String deliverables(String baseUrl, int requestedAppId, String assetId) {
        List<String> out = new ArrayList<>();
        if (requestedAppId == appId || assetId != null) {
            String wanted = assetId == null ? null : normalise(assetId);
            for (int i = 0; i < books.size(); i++) {
                Book b = books.get(i);
                if (wanted == null || wanted.equals(b.uuid)) {
                    out.add(deliverable(i + 1, b.uuid, b.title, "book", b.version, baseUrl, b.metaData));
                }
            }
            if (wanted == null || wanted.equals(normalise(coversId))) {
                out.add(deliverable(books.size() + 1, coversId, "Book covers", "covers", coversVersion, baseUrl,
                        "{\"version\":" + LocalApiServer.quote(coversVersion) + "}"));
            }
        }
        return "[" + String.join(",", out) + "]";
    }

    /** The zip named fileName ("<UUID>.zip"), or null. */
    byte[] zip(String fileName) {
        return zips.get(fileName);
    }

    private String deliverable(int id, String assetId, String name, String type, String version, String baseUrl, String meta) {
        return "{\"id\":" + id + ",\"asset_id\":" + LocalApiServer.quote(assetId) + ",\"name\":" + LocalApiServer.quote(name)
                + ",\"app_id\":" + appId + ",\"asset_type\":" + LocalApiServer.quote(type)
                + ",\"version\":" + LocalApiServer.quote(version)
                + ",\"path\":" + LocalApiServer.quote(baseUrl + "/files/" + assetId + ".zip") + ",\"meta_data\":" + meta + "}";
    }

    private static byte[] zipFolder(Path folder, String topName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.list(folder)) {
            zip.putNextEntry(new ZipEntry(topName + "/"));
            zip.closeEntry();
            for (Path file : files.sorted().toList()) {
                String name = file.getFileName().toString();
                zip.putNextEntry(new ZipEntry(topName + "/" + name.replaceAll("\\.gz$", "")));
                if (name.endsWith(".gz")) {
                    try (InputStream in = new GZIPInputStream(Files.newInputStream(file))) {
                        in.transferTo(zip);
                    }
                } else {
                    zip.write(Files.readAllBytes(file));
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The value of the first string field named name in the JSON text (quotes inside values are escaped). */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) throw new IllegalArgumentException("book metadata without \"" + name + "\": " + json);
        return m.group(1);
    }

    /** A book UUID as the app keys it: without '-' and '_', upper case (BookRelatedParsing). */
    static String normalise(String uuid) {
        return uuid.replace("-", "").replace("_", "").trim().toUpperCase(Locale.ROOT);
    }
}
