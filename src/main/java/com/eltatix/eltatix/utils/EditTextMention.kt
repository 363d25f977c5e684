/*
 * Watches an EditText for a last word carrying an "@" or "#" marker and turns it into user or
 * hashtag suggestion requests. initTextAreaView attaches a TextWatcher whose onTextChanged splits
 * the text, tests the last word, sends Retrofit calls through the given Apis and hands results to
 * the listener with the caller's position. Results arrive later through enqueue callbacks, while
 * the null notifications are sent within the same text change. Calling initTextAreaView again on
 * the same field adds another watcher.
 */
package com.eltatix.eltatix.utils

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import com.eltatix.eltatix.listeners.OnUserAndHashtagSuggestionListener
import com.eltatix.eltatix.requests.Apis
import com.eltatix.eltatix.requests.responses.HashTagResponse
import com.eltatix.eltatix.requests.responses.UsersSuggest
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditTextMention {
    private var intCount: Int = 0
    private var strText: String = ""
    private var initialStringLength: Int = 0


    /*
    * On every text change the text is split on spaces and trailing empty elements are dropped.
    * The last word is checked for a leading "@" or "#"; if found and the text does not end
    * with a space, the marker is removed and user or hashtag suggestions are requested.
    * Whenever the text is not blank, the listener first receives null for both suggestion lists.
    **/
    fun initTextAreaView(
        content: EditText,
        position: Int,
        onUserAndHashtagSuggestionListener: OnUserAndHashtagSuggestionListener,
        api: Apis
    ) {

        // position is captured here and passed unchanged to every listener call, so the receiver
        // can tell which field the results belong to.
        content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                var str = charSequence.toString()
                // Only a text of exactly one space skips the marker check. A text of several
                // spaces still reaches the split, but it yields an empty array.
                if (str != " ") {


                    // Example: "hi @jo" gives ["hi", "@jo"]. Both "" and "  " give an empty array
                    // once trailing empties are dropped, which the next check guards against.
                    var strArr = str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    if (strArr.isNotEmpty()) {

                        var lastWord = strArr[strArr.size - 1]

                        // \b after the marker requires a word character to follow it, so a bare
                        // "@" or "#" does not match. find() searches anywhere in the word, so
                        // "a@b" also matches.
                        var atRemove: Pattern = Pattern.compile("(?:@)\\b")
                        var hash: Pattern = Pattern.compile("(?:#)\\b")

                        var atRemoveMatch: Boolean = atRemove.matcher(lastWord).find()
                        // Both can be true for a word such as "@a#b", in which case both requests
                        // are sent.
                        var hashMatch: Boolean = hash.matcher(lastWord).find()

                        if (atRemoveMatch) {
                            // A trailing space means the word is finished, so no request is made.
                            // str is non-empty here because strArr was non-empty.
                            if (str[str.length - 1] != ' ') {
                                Log.d("FoundMAtcher", lastWord)
                                // replace strips every "@" in the word, so "@jo" is sent as "jo".
                                var suggestUser = lastWord.replace("@", "")
                                api.getUssersSuggestion(suggestUser)
                                    .enqueue(object : Callback<ArrayList<UsersSuggest>> {
                                        // Failures are ignored, so the listener gets no callback
                                        // for that request.
                                        override fun onFailure(call: Call<ArrayList<UsersSuggest>>, t: Throwable) {}
                                        override fun onResponse(
                                            call: Call<ArrayList<UsersSuggest>>,
                                            response: Response<ArrayList<UsersSuggest>>
                                        ) {
                                            // body() is null for a non-successful HTTP response,
                                            // so the listener must handle null here as well as
                                            // from the notifications below.
                                            onUserAndHashtagSuggestionListener.onUsersReceived(response.body(), position)

                                        }
                                    })
                            }
                        }
                        if (hashMatch) {
                            if (str[str.length - 1] != ' ') {
                                var suggestuser = lastWord.replace("#", "")
                                api.getHAshTagSuggestion(suggestuser)
                                    .enqueue(object : Callback<ArrayList<HashTagResponse>> {
                                        override fun onFailure(
                                            call: Call<ArrayList<HashTagResponse>>,
                                            t: Throwable
                                        ) {
                                        }

                                        override fun onResponse(
                                            call: Call<ArrayList<HashTagResponse>>,
                                            response: Response<ArrayList<HashTagResponse>>
                                        ) {
                                            onUserAndHashtagSuggestionListener.onHashTagsReceived(response.body(), position)
                                        }
                                    })
                            }
                        }
                    }
                }
                // Runs right after the enqueue calls, so within one change the null notifications
                // reach the listener before any network result.
                if(str.trim().length > 0){
                  //CLose suggestions
                    onUserAndHashtagSuggestionListener.onHashTagsReceived(null,position)
                    onUserAndHashtagSuggestionListener.onUsersReceived(null,position)
                }

            }
        })


    }

}
