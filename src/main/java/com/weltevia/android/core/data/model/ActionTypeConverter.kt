/*
 * Lets Room store an ActionType as its value string and read it back; stored strings it does not
 * recognise come back as NONE.
 */
package com.weltevia.android.core.data.model

import androidx.room.TypeConverter

class ActionTypeConverter {
    @TypeConverter
    fun stringToActionType(type: String) = ActionType.getType(type)

    @TypeConverter
    fun actionTypeToString(actionType: ActionType) = actionType.value
}
