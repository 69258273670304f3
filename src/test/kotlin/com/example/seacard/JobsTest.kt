/*
 * Drives MainActivity's screens end to end. Cards are seeded or read through the preferences file,
 * and the activity is launched with intent extras. Its content is rendered in a test window where
 * nodes are found by text, by content description or by position. Picker activities are answered
 * through Robolectric's shadow, and images are judged by sampling a single pixel.
 */
package com.example.seacard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.*
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * A valid EAN-13, so the barcode can be drawn for the ean13 type.
     */
    private val code = "4006381333931"

    private fun redImage(): Uri {
        // A 40x20 solid red PNG, written to a temp file and handed over as a file Uri.
        val file = File.createTempFile("cover", ".png").apply { deleteOnExit() }
        val image = BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)
        image.graphics.apply { color = java.awt.Color.RED; fillRect(0, 0, 40, 20) }
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    private fun storeCard(front: Uri? = null) {
        // commit writes at once, so onCreate in launch already finds name_; a null front removes
        // that key.
        cards().edit().putString("name_$code", "Магазин").putString("type_$code", "ean13")
            .putString("front_$code", front?.toString()).commit()
    }

    private fun ComposeUiTest.menu(item: String) {
        onNodeWithContentDescription("Меню").performClick()
        onNodeWithText(item).performClick()
    }

    private fun ComposeUiTest.isRed(node: SemanticsNodeInteraction) =
        node.captureToImage().toPixelMap().let { it[it.width / 2, it.height / 2] }.let { it.red > 0.9f && it.green < 0.2f }

    @Test
    fun addCard() {
        // No card is stored yet, so the add form opens.
        val activity = launch(code, "ean13")
        showing(activity) {
            onNodeWithText("СОЗДАНИЕ КАРТЫ").assertExists()
            onNodeWithText(code).assertExists()
            val name = onAllNodes(hasSetTextAction())[0]
            name.performTextInput("Магазин Морской Бриз")
            // The name is 20 characters; the form is expected to refuse a 21st, so the text stays
            // the same.
            name.performTextInput("!")
            name.assert(hasText("Магазин Морской Бриз"))
            // The sixth clickable node has to set the colour asserted below, because the default
            // colour is white.
            onAllNodes(hasClickAction())[5].performClick()
            onNodeWithText("Сохранить карту").performClick()
            onNodeWithText("СОЗДАНИЕ КАРТЫ").assertDoesNotExist()
            onNodeWithText("Магазин Морской Бриз").assertExists()
        }
        assertEquals("Магазин Морской Бриз", cards().getString("name_$code", null))
        assertEquals("ean13", cards().getString("type_$code", null))
        assertEquals(0xFF4CAF50.toInt(), cards().getInt("color_$code", 0))

        // Without a code, saving is expected to be disabled and the first clickable node to close
        // the activity.
        val empty = launch(null)
        showing(empty) {
            onNodeWithText("Сохранить карту").assertIsNotEnabled()
            onAllNodes(hasClickAction())[0].performClick()
        }
        assertTrue(empty.isFinishing)
    }

    @Test
    fun covers() {
        val activity = launch(code)
        val front = redImage()
        val back = redImage()
        showing(activity) {
            // Index 13 is expected to start the front picker; these indexes shift whenever
            // clickable nodes are added or removed.
            onAllNodes(hasClickAction())[13].performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            assertEquals("image/*", picker.intent.type)
            // Delivered to onActivityResult with the picker's request code and RESULT_OK, so
            // frontCover takes the Uri.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(front))
            assertTrue(isRed(onAllNodes(hasClickAction())[13]))
            onAllNodes(hasClickAction())[15].performClick()
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(back))
            // Removing the front cover leaves one remove action, the one for the back.
            onAllNodesWithText("Удалить")[0].performClick()
            onAllNodesWithText("Удалить").assertCountEquals(1)
            onAllNodes(hasSetTextAction())[0].performTextInput("Магазин")
            onNodeWithText("Сохранить карту").performClick()
        }
        // Null because saveCard's null cover removes the key.
        assertNull(cards().getString("front_$code", null))
        assertEquals(back.toString(), cards().getString("back_$code", null))
    }

    @Test
    fun cardDetail() {
        // Stored without colour or covers; launch passes no type, so loadCard supplies ean13.
        storeCard()
        showing(launch(code)) {
            onNodeWithText("Магазин").assertExists()
            onNodeWithText(code).assertExists()
            onNodeWithContentDescription("Штрихкод").assertExists()
            onNodeWithContentDescription("Меню").performClick()
            onNodeWithText("Изменить").assertExists()
            onNodeWithText("Заметка").assertExists()
        }
    }

    @Test
    fun fullScreen() {
        storeCard(front = redImage())
        val activity = launch(code)
        showing(activity) {
            onNodeWithContentDescription("Штрихкод").performClick()
            onNodeWithText(code).assertDoesNotExist()
            onNodeWithContentDescription("Назад").performClick()
            onNodeWithContentDescription("Обложка").performClick()
            onNodeWithText(code).assertDoesNotExist()
            assertTrue(isRed(onRoot()))
            // The first Back closes the image and brings the code back; the next one finishes the
            // activity.
            onNodeWithContentDescription("Назад").performClick()
            onNodeWithText(code).assertExists()
            onNodeWithContentDescription("Назад").performClick()
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun note() {
        storeCard()
        showing(launch(code)) {
            menu("Заметка")
            onNode(hasSetTextAction()).performTextInput("Скидка 5%")
            onNodeWithText("Сохранить").performClick()
            onNode(hasSetTextAction()).assertDoesNotExist()
            assertEquals("Скидка 5%", cards().getString("note_$code", null))
            menu("Заметка")
            // The draft already holds the 9-character saved note, so 92 more make 101, which is
            // over the limit.
            onNode(hasSetTextAction()).performTextInput("x".repeat(92))
            onNodeWithText("Сохранить").performClick()
            onNodeWithText("Максимум 100 символов").assertExists()
            // Closing keeps the saved note, and the reopened dialog shows it again without the old
            // error.
            onNodeWithText("Закрыть").performClick()
            menu("Заметка")
            onNode(hasSetTextAction()).assert(hasText("Скидка 5%"))
            onNodeWithText("Максимум 100 символов").assertDoesNotExist()
        }
        assertEquals("Скидка 5%", cards().getString("note_$code", null))
        // A fresh activity reads the note from preferences, which shows the note outlived the
        // first activity.
        showing(launch(code)) {
            menu("Заметка")
            onNode(hasSetTextAction()).assert(hasText("Скидка 5%"))
        }
    }

    @Test
    fun edit() {
        // Both Uris point to a deleted file, so both covers fail to decode and the screen has to
        // cope with null images.
        val gone = redImage().also { File(it.path!!).delete() }
        storeCard(front = gone)
        cards().edit().putString("back_$code", gone.toString()).commit()
        showing(launch(code)) {
            menu("Изменить")
            onNodeWithText("РЕДАКТИРОВАНИЕ КАРТЫ").assertExists()
            onAllNodes(hasSetTextAction())[0].performTextReplacement("Новое имя")
            onNodeWithText("Сохранить карту").performClick()
            onNodeWithText("Новое имя").assertExists()
            menu("Изменить")
            onAllNodes(hasSetTextAction())[0].performTextReplacement("Другое")
            // The first clickable node is expected to leave the edit form, whose reload discards
            // the unsaved name.
            onAllNodes(hasClickAction())[0].performClick()
            onNodeWithText("Новое имя").assertExists()
        }
        assertEquals("Новое имя", cards().getString("name_$code", null))
    }
}
