/*
 * Downloads a URL asynchronously with OkHttp and streams the response body into a file named
 * ViewUtils.PACK_NAME inside destinationDir. Progress percentages, success and failure go to the
 * caller's ProgressListener. The client and outputFile fields are shared by every download call,
 * and the listener is called on OkHttp's worker thread.
 */
package app.download

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class DownloadUtil {

    val client: OkHttpClient = OkHttpClient()
    /**
     * Set to the pack file once a successful response starts writing. The catch block reads it to
     * delete a partial file, so overlapping downloads would share this one field.
     */
    var outputFile: File? = null

    companion object {
        @JvmField
        var instance: DownloadUtil? = null

    }


    fun download(fileUrl: String, destinationDir: String, listener: ProgressListener) {

        val request = Request.Builder().url(fileUrl).build()
        // enqueue returns at once; the response or failure arrives later on an OkHttp background
        // thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onFailure()
                Log.e("DownloadUtil", "onFailure: ${e.localizedMessage}")
            }

            override fun onResponse(call: Call, response: Response) {
                // An error status carries no pack: nothing is written and the download fails.
                if (!response.isSuccessful) {
                    response.close()
                    listener.onFailure()
                    return
                }
                val buffer = ByteArray(2048)
                Log.e("TAG", "onResponse: $destinationDir", )
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null
                try {
                    inputStream = response.body!!.byteStream()
                    // contentLength is -1 when the server sends no length, which the progress
                    // check below handles.
                    val fileSize = response.body!!.contentLength()

                    Log.e("DownloadUtil", "onResponse: $fileSize", )
                    // The name is fixed, so each download overwrites any earlier pack in the same
                    // directory.
                    outputFile = File(destinationDir, ViewUtils.PACK_NAME)

                    fos = FileOutputStream(outputFile)

                    var downloadedBytes = 0L
                    var bytesRead: Int
                    // Each pass reads up to 2048 bytes into the buffer, and the loop ends when
                    // read returns -1.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        fos.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead
                        // Multiplying by 1.0f first makes the division float, so 512 of 2048 bytes
                        // gives 25 rather than 0. An unknown length (-1) reports no progress.
                        val progress: Float = 1.0f * downloadedBytes / fileSize * 100f
                        if (fileSize > 0) listener.onProgress(progress.toInt())
                    }

                    // Ensure all data is written
                    fos.flush()

                    // Called before the streams are closed in finally.
                    listener.onSuccess()

                } catch (e: Exception) {
                    // Removes the partly written file after any exception in the try, including
                    // one thrown by a listener callback.
                    if (outputFile != null && outputFile!!.exists()) {
                        outputFile!!.delete()
                    }
                    Log.e("DownloadUtil", "onResponse error: ${e.localizedMessage}")
                    listener.onFailure()
                } finally {
                    // Each close has its own try, so a failure closing the input still lets the
                    // output stream close.
                    try {
                        inputStream?.close()
                    } catch (ignored: IOException) {
                    }
                    try {
                        fos?.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        })


    }
    interface ProgressListener {
        fun onFailure()
        fun onSuccess()
        fun onProgress(progress: Int)
    }



}
