/*
 * Generic web page screen: shows the title extra in the header and loads the url extra into a
 * WebView, with a back button that finishes the activity.
 */
package sw.superb.instasizeandroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import sw.superb.instasizeandroid.R;

public class RedWebviewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_webview);
        String redTitle = getIntent().getStringExtra("title");
        ProgressBar bar = findViewById(R.id.login_progssBar);
        TextView title = findViewById(R.id.set_title);
        title.setText(redTitle);
        this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView  webView = findViewById(R.id.webview);

        // Progress runs from 0 to 100; the bar follows it and is hidden once the page reports 100.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                bar.setProgress(newProgress);
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                }
            }
        });
        // requireNonNull throws NullPointerException when the intent has no url extra, so loadUrl
        // never receives null.
        webView.loadUrl(Objects.requireNonNull(getIntent().getStringExtra("url")));
    }
}
