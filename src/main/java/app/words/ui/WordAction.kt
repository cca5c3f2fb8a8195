/*
 * The choices a word row passes to whatever handles it; the constants carry no data or behaviour.
 */
package app.words.ui

/** What a tap on a word row asks for: open it, like it, share, copy, speak, or speak it with its definition. */
enum class WordAction {
    DETAILS, LIKE, SHARE, COPY, TTS, LONG_TTS
}
