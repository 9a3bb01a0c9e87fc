package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

/** A copy of the stand-in server's default data set in a folder, for a test to change files of. */
public final class EditedDataSet {
    private EditedDataSet() {}

    /** Copies the default data set's files into {@code folder}, which is returned. */
    public static Path copyInto(Path folder) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(StandInServer.DEFAULT_DATA, "*.json")) {
            for (Path file : files) Files.copy(file, folder.resolve(file.getFileName()));
        }
        return folder;
    }

    /** Reads the data set's {@code file}, lets {@code change} change it, and writes it back. */
    public static void edit(Path data, String file, Consumer<JsonObject> change) throws IOException {
        Path path = data.resolve(file);
        JsonObject json = JsonParser.parseString(
                new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(json);
        Files.write(path, json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
