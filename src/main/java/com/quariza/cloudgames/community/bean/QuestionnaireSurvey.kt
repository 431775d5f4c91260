/*
 * Holds a questionnaire result whose list of survey items may be null.
 */
package com.quariza.cloudgames.community.bean

data class QuestionnaireSurvey(
    var data: List<SurveyItem>?
)
