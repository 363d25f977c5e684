/*
 * Writes a bitmap to one fixed file in the app's external cache and returns it, or null if writing
 * throws. Each call overwrites the file from the previous call.
 */
package com.eltatix.eltatix.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import java.io.File
import java.io.FileOutputStream

class GetFileFromBitmap {

    fun getFileFromBitmap(bitmap: Bitmap, context: Context): File? {
        //create a file to write bitmap data
        val externalDir = context.externalCacheDir
        var f = File(externalDir, "myFile.jpg")

        Log.d("share file type is",f.absolutePath)

        try {
            //write the bitmap in file
            var fos = FileOutputStream(f)

            // Encodes as PNG, which ignores the quality argument, regardless of the file's
            // extension.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()

            return f
        } catch (e: Exception) {
            // Any exception thrown while opening, writing or closing the stream becomes a null
            // result.
            return null
        }

    }
}
