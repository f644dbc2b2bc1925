/*
 * Regenerates R.java with aapt under target/aapt, then checks that every field of each nested type
 * in the compiled R appears with the same value in aapt's matching class block.
 */
package com.gu.anti.terroist.sniper.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

public class RTest {

    @Test
    public void aaptGivesEachIdInRItsTypeNameAndValue() throws Exception {
        new File("target/aapt").mkdirs();
        assertEquals(0, new ProcessBuilder(("aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res"
                + " -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -J target/aapt")
                .split(" ")).inheritIO().start().waitFor());
        String aapt = new String(Files.readAllBytes(Paths.get("target/aapt/com/gu/anti/terroist/sniper/shooter/R.java")));
        int ids = 0;
        for (Class<?> type : R.class.getClasses()) {
            // This keeps the text between "class Name {" and the next closing brace; a type absent
            // from aapt's output throws here.
            String block = aapt.split("class " + type.getSimpleName() + " \\{")[1].split("}")[0];
            for (Field id : type.getFields()) {
                // %08x zero-pads, so 2130837504 must appear as "=0x7f020000;".
                assertTrue(id.toString(), block.contains(String.format(" %s=0x%08x;", id.getName(), id.getInt(null))));
                ids++;
            }
        }
        // Counting each "=0x" catches ids that aapt emits but R lacks.
        assertEquals(ids, aapt.split("=0x").length - 1);
    }
}
