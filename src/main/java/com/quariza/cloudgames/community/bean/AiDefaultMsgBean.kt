package com.quariza.cloudgames.community.bean

/**
 * 功能: AI 机器人的默认回复消息
 */
data class AiDefaultMsgBean(
    val opening_statement: String,
    val speech_to_text: SpeechToText,
    val suggested_questions: List<Any>,
    val suggested_questions_after_answer: SuggestedQuestionsAfterAnswer,
    val text_to_speech: TextToSpeech
)
