package cn.cymevik.kc.entity.update;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtil {

    private FileUtil() {
    }
    /**
     * Copies the stream into path, 1 KB at a time. Returns null when bodyBytes is null or when
     * reading or writing fails part way (the error is printed), so a short file is never returned.
     */
    public static File writeFile(String path, InputStream bodyBytes) {
        File file = null;
        if (bodyBytes != null) {
            file = new File(path);
            // the input stream is closed before the output stream
            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                 InputStream inputStream = bodyBytes) {
                byte[] buffer = new byte[1024];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                file = null;
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }

        }
        return file;
    }
}
