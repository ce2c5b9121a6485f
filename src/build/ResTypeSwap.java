/*
 * Rewrites an APK so that two resource type ids of package 0x7f trade places everywhere they
 * appear. main copies each zip entry to a temporary archive. On the way, a resource table goes
 * through patchTable and compiled XML through patchXml, and then the copy is moved over the
 * original. The patchers only overwrite fields in place through a little-endian buffer, so no
 * entry changes length. typeA and typeB are static state, set from the arguments before any entry
 * is read.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: swaps two resource type ids of the app package throughout a built APK.
 * Debian's aapt insists that attr is type 0x01, while the checked-in R.java has its drawables
 * there; public.xml pins the drawables at a free type id, and this swaps that id with 0x01 in
 * resources.arsc (type names, typeSpec and type chunks, references) and in every compiled XML.
 * Usage: java ResTypeSwap.java APK TYPE_A TYPE_B
 */
public class ResTypeSwap {
    static final int RES_STRING_POOL = 0x0001, RES_TABLE = 0x0002, RES_XML = 0x0003;
    static final int RES_XML_START_ELEMENT = 0x0102, RES_XML_CDATA = 0x0104, RES_XML_RESOURCE_MAP = 0x0180;
    static final int RES_TABLE_PACKAGE = 0x0200, RES_TABLE_TYPE = 0x0201, RES_TABLE_TYPE_SPEC = 0x0202;
    static final int TYPE_REFERENCE = 0x01, TYPE_ATTRIBUTE = 0x02;

    static int typeA, typeB;

    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]);
        typeA = Integer.decode(args[1]);
        typeB = Integer.decode(args[2]);
        // The original APK is replaced only by the final move, after every entry has been written
        // and both archives are closed.
        Path out = Paths.get(args[0] + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                // The buffer wraps data itself, so the patchers' writes land in the bytes written
                // below; entries of any other kind are copied unchanged.
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (data.length >= 8 && buf.getShort(0) == RES_TABLE) {
                    patchTable(buf);
                } else if (data.length >= 8 && buf.getShort(0) == RES_XML) {
                    patchXml(buf);
                }
                // Only the name and method carry over, so deflated entries are recompressed from
                // the patched bytes.
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC before a STORED entry is
                // written; both sizes equal the data length because nothing is compressed.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zip.putNextEntry(copy);
                zip.write(data);
                zip.closeEntry();
            }
        }
        Files.move(out, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * With types 1 and 7: 1 gives 7, 7 gives 1, and 3 stays 3.
     */
    static int swapType(int type) {
        return type == typeA ? typeB : type == typeB ? typeA : type;
    }

    /** A resource id of the app package whose type is one of the two has that type swapped. */
    static int swapId(int id) {
        // Only ids of package 0x7f change, so framework ids keep their type; >>> keeps the shift
        // unsigned.
        if ((id >>> 24) != 0x7f) {
            return id;
        }
        int type = (id >> 16) & 0xff;
        // The mask clears the type byte before the swapped type goes back in, so 0x7f010005 with
        // types 1 and 7 becomes 0x7f070005.
        return (id & 0xff00ffff) | (swapType(type) << 16);
    }

    static void patchId(ByteBuffer buf, int pos) {
        buf.putInt(pos, swapId(buf.getInt(pos)));
    }

    /** Res_value: size u16, res0 u8, dataType u8, data u32. */
    static void patchValue(ByteBuffer buf, int pos) {
        // dataType is the byte at offset 3, after the u16 size and the reserved byte; the id is
        // the u32 at offset 4.
        int dataType = buf.get(pos + 3) & 0xff;
        if (dataType == TYPE_REFERENCE || dataType == TYPE_ATTRIBUTE) {
            patchId(buf, pos + 4);
        }
    }

    static void patchTable(ByteBuffer buf) {
        // Chunks start after the table header and are stepped by their u32 size, which passes over
        // the global string pool and visits each package.
        int pos = buf.getShort(2);
        while (pos < buf.limit()) {
            int type = buf.getShort(pos) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (type == RES_TABLE_PACKAGE) {
                patchPackage(buf, pos, size);
            }
            pos += size;
        }
    }

    /**
     * The package header is the 8-byte chunk header, a u32 id and a 256-byte name, followed by the
     * u32 offset of the type-name pool from the package start. The header size of that pool leads
     * to its array of u32 string offsets.
     */
    static void patchPackage(ByteBuffer buf, int start, int size) {
        // The type names are indexed by type id - 1, so swapping two of their offsets renames them.
        int typeStrings = start + buf.getInt(start + 8 + 4 + 256);
        int offsets = typeStrings + (buf.getShort(typeStrings + 2) & 0xffff);
        // Type t names string t - 1, so with types 1 and 7 the offsets at 0 and 24 bytes into the
        // array trade places while the strings stay where they are.
        int a = offsets + 4 * (typeA - 1), b = offsets + 4 * (typeB - 1);
        int offsetA = buf.getInt(a);
        buf.putInt(a, buf.getInt(b));
        buf.putInt(b, offsetA);

        // Child chunks run only to the end of this package, so a following package is left to
        // patchTable's loop.
        int pos = start + (buf.getShort(start + 2) & 0xffff);
        while (pos < start + size) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int chunkSize = buf.getInt(pos + 4);
            if (type == RES_TABLE_TYPE_SPEC || type == RES_TABLE_TYPE) {
                // typeSpec and type chunks both keep the type id in the byte right after the
                // 8-byte header.
                buf.put(pos + 8, (byte) swapType(buf.get(pos + 8) & 0xff));
            }
            if (type == RES_TABLE_TYPE) {
                patchEntries(buf, pos, headerSize);
            }
            pos += chunkSize;
        }
    }

    static void patchEntries(ByteBuffer buf, int chunk, int headerSize) {
        // entryCount is at offset 12 and the chunk-relative start of the entry data is at offset
        // 16; the u32 offset array follows the header, whose size varies.
        int entryCount = buf.getInt(chunk + 12);
        int entriesStart = chunk + buf.getInt(chunk + 16);
        for (int i = 0; i < entryCount; i++) {
            int offset = buf.getInt(chunk + headerSize + 4 * i);
            // An offset of -1 marks an index that has no entry in this chunk.
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int entrySize = buf.getShort(entry) & 0xffff;
            boolean complex = (buf.getShort(entry + 2) & 0x0001) != 0;
            if (!complex) {
                // entrySize is the size of the entry header, so the Res_value follows right after
                // it.
                patchValue(buf, entry + entrySize);
                continue;
            }
            // ResTable_map_entry: parent and count, then count maps of name and Res_value.
            patchId(buf, entry + 8);
            int count = buf.getInt(entry + 12);
            for (int m = 0; m < count; m++) {
                // Each item is a 12-byte u32 name id plus a Res_value; with a 16-byte header, item
                // 2 sits at entry + 40.
                int map = entry + entrySize + 12 * m;
                patchId(buf, map);
                patchValue(buf, map + 4);
            }
        }
    }

    static void patchXml(ByteBuffer buf) {
        int pos = buf.getShort(2);
        while (pos < buf.limit()) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (type == RES_XML_RESOURCE_MAP) {
                // The resource map is a bare array of u32 attribute ids that runs to the end of
                // the chunk.
                for (int id = pos + headerSize; id < pos + size; id += 4) {
                    patchId(buf, id);
                }
            } else if (type == RES_XML_CDATA) {
                // The CDATA extension is a u32 string index followed by a Res_value, hence the
                // 4-byte skip.
                patchValue(buf, pos + headerSize + 4);
            } else if (type == RES_XML_START_ELEMENT) {
                int ext = pos + headerSize;
                int attributeStart = buf.getShort(ext + 8) & 0xffff;
                int attributeSize = buf.getShort(ext + 10) & 0xffff;
                int attributeCount = buf.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attributeCount; i++) {
                    // An attribute holds namespace, name and raw value, 4 bytes each, before its
                    // Res_value. attributeStart counts from ext, so with a start and size of 20,
                    // attribute 1's value is at ext + 52.
                    patchValue(buf, ext + attributeStart + attributeSize * i + 12);
                }
            }
            pos += size;
        }
    }
}
