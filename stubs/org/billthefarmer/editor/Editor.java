// Stand-in for the embedded text editor, whose code is not part of this project: a plain editor
// for one note, kept in the app's files and saved when the screen is left.
package org.billthefarmer.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Editor extends Activity {
    EditText text;
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new EditText(this);
        text.setGravity(Gravity.TOP);
        setContentView(text);
        file = new File(getFilesDir(), "Editor.txt");
        try {
            if (file.exists()) {
                text.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getText().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
