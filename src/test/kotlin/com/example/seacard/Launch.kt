/*
 * Carries the cards from one run to the next with a file copy. The kept file is placed in the
 * Robolectric app's preferences folder before launch. It is copied back after pending writes
 * finish.
 */
package com.example.seacard

import android.app.QueuedWork
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.*
import java.io.File
import javax.imageio.ImageIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start example: mvn -q test -Dtest=Launch -Dcode=... -Dtype=... [-Dname=...]
 * Starts MainActivity with the extras a scanner would hand over, prints the screen's texts and
 * writes target/screen.png. With -Dname, types that name into the form and saves the card. The
 * cards are kept in target/launch-data between starts, as a device keeps the app's data.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun start() {
        val kept = File("target/launch-data/cards.xml")
        val prefs = File(RuntimeEnvironment.getApplication().dataDir, "shared_prefs/cards.xml")
        // Restored before launch, because onCreate chooses between the add form and the detail
        // view from these preferences.
        if (kept.exists()) kept.copyTo(prefs, overwrite = true)
        showing(launch(System.getProperty("code"), System.getProperty("type"))) {
            System.getProperty("name")?.let {
                onAllNodes(hasSetTextAction())[0].performTextInput(it)
                onNodeWithText("Сохранить карту").performClick()
            }
            waitForIdle()
            // An empty substring matches every node that has text, and the unmerged tree lists
            // each text separately.
            for (node in onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()) {
                val config = node.config
                // Prints the text, then any editable text, joined by a colon.
                println(listOfNotNull(config.getOrNull(SemanticsProperties.Text)?.joinToString(),
                    config.getOrNull(SemanticsProperties.EditableText)?.text).joinToString(": "))
            }
            ImageIO.write(onRoot().captureToImage().toAwtImage(), "png", File("target/screen.png"))
        }
        // saveCard's write is applied asynchronously; waiting here flushes it to cards.xml before
        // the copy.
        QueuedWork.waitToFinish()
        if (prefs.exists()) prefs.copyTo(kept, overwrite = true)
    }
}
