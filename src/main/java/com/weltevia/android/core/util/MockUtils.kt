/*
 * Builds a ModalNotification from a fixed inline JSON document, without any network or storage
 * access. A Gson instance is created on each call with the type adapter factories exposed by
 * JodaTimeTypeAdapter and CtaActionTypeAdapter registered, and the JSON is parsed into a new
 * object every time. The document describes a full-bleed segmentation choice with three
 * recommended choices, each carrying an action, images, logging context and coloured title and
 * subtitle text.
 */
package com.weltevia.android.core.util

import com.weltevia.android.core.data.adapter.CtaActionTypeAdapter
import com.weltevia.android.core.data.adapter.JodaTimeTypeAdapter
import com.weltevia.android.core.data.model.ModalNotification
import com.google.gson.GsonBuilder

fun mockeModalNotification(): ModalNotification {
    // Gson consults registered factories before its reflective default, so fields whose types
    // these factories handle are read through them rather than field by field.
    val gson = GsonBuilder()
        .registerTypeAdapterFactory(JodaTimeTypeAdapter.FACTORY)
        .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
        .create()

    // The action objects differ in shape by "type": two carry "initialTab", the third carries
    // "logInitialTab". In the raw string "\n" stays a literal backslash-n, which the JSON parser
    // turns into a real newline in the subtitle. Keys that ModalNotification lacks are skipped by
    // Gson, and malformed JSON would throw JsonSyntaxException.
    return gson.fromJson("""
            {
              "notificationModalId":8,
              "name":"initialTabSegmentation",
              "headerImage":null,
              "coverImage":null,
              "title":"You did it!",
              "subtitle":"Time to start crushing your goals.\nWhere would you like to start?",
              "cta":"Get Started",
              "secondaryCta":null,
              "experiments":[],
              "viewType":"segmentationChoiceFullBleed",
              "recommendedChoices":[
                {
                  "action":{
                    "type":"chooseInitialTab",
                    "initialTab":"coach"
                  },
                  "backgroundUrl":"https://media.example/TerrainChoiceBackground11182019%403x.jpg",
                  "iconUrl":"https://media.example/CoachIconLine%403x.png",
                  "loggingContext":{
                    "choice-type":"coach"
                  },
                  "subtitle":{
                    "text":"Get a personalized fitness plan",
                    "textColor":"#0F1F30"
                  },
                  "title":{
                    "text":"COACH",
                    "textColor":"#0055FF"
                  }
                },
                {
                  "action":{
                    "type":"chooseInitialTab",
                    "initialTab":"browse"
                  },
                  "backgroundUrl":"https://media.example/TerrainChoiceBackground11182019%403x.jpg",
                  "iconUrl":"https://media.example/BrowseIconLine%403x.png",
                  "loggingContext":{
                    "choice-type":"browse"
                  },
                  "subtitle":{
                    "text":"Pick a workout from a curated list",
                    "textColor":"#0F1F30"
                  },
                  "title":{
                    "text":"BROWSE",
                    "textColor":"#0055FF"
                  }
                },
                {
                  "action":{
                    "type":"programsV2Tab",
                    "logInitialTab":"community"
                  },
                  "backgroundUrl":"https://media.example/TerrainChoiceBackground11182019%403x.jpg",
                  "iconUrl":"https://media.example/TrophyIconLine%403x.png",
                  "loggingContext":{
                    "choice-type":"community"
                  },
                  "subtitle":{
                    "text":"Join a multi-week team challenge",
                    "textColor":"#0F1F30"
                  },
                  "title":{
                    "text":"CHALLENGES",
                    "textColor":"#0055FF"
                  }
                }
              ],
              "loggingContext":{
                "type":"initialTabSegmentation"
              },
              "recommendationStyle":{
                "text":"RECOMMENDED FOR YOU",
                "textColor":"#FFFFFF",
                "selectedColor":"#0055FF",
                "deselectedColor":"#5F6978"
              }
            }
        """, ModalNotification::class.java)
}
