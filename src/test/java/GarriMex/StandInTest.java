package GarriMex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Each test starts the plugin on the stand-in server, in a new server folder, and types lines.
 */
abstract class StandInTest {

    /** alice owns knights with bob in it, carol owns red; each has 20000. */
    static final String[] TWO_GUILDS = {"money alice 20000", "money bob 20000", "money carol 20000",
            "alice /guild create Knights", "carol /guild create Red", "bob /guild join knights",
            "alice /guild accept bob"};

    /**
     * JUnit gives every test a new empty folder, so no plugin file written by one test is read by
     * another.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Host host;

    @BeforeEach
    void start() throws UnsupportedEncodingException {
        // Written as UTF-8 to match the decoding in run(), so the Chinese messages come back
        // intact.
        host = new Host(folder, new PrintStream(printed, true, "UTF-8"));
        host.start();
    }

    /** Types the lines, one a tick, and gives back what was printed meanwhile. */
    String run(String... lines) {
        // Drops what was printed before, start-up output included, so only the output of these
        // lines is returned.
        printed.reset();
        for (String line : lines) {
            host.line(line);
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    static void assertPrinted(String out, String... texts) {
        for (String text : texts) {
            assertTrue(out.contains(text), "not printed: " + text + "\n" + out);
        }
    }

    File dataFile(String path) {
        return new File(folder, "plugins/GarriMex/" + path);
    }

    /** Sets a key of conf.yml (every key of that name) to the value, as a server owner would. */
    void setConf(String key, String value) throws IOException {
        Path conf = dataFile("conf.yml").toPath();
        String text = new String(Files.readAllBytes(conf), StandardCharsets.UTF_8);
        // Keeps the indent, e.g. "  人数上限: 5" becomes "  人数上限: 2"; the tests follow with /guild
        // reload so the plugin reads it.
        Files.write(conf, text.replaceAll("(?m)^(\\s*)" + key + ": .*$", "$1" + key + ": " + value)
                .getBytes(StandardCharsets.UTF_8));
    }
}
