/*
 * Checks on Robolectric's application context that the handler keeps only the latest stored set.
 * getQuestionsJSON reports false when nothing is stored, true after inserts, and false again after
 * deleteQuestions.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Before
    public void setUp() {
        TestSupport.resetGlobal();
    }

    @Test
    public void keepsTheLastStoredSetUntilDeleted() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertFalse(db.getQuestionsJSON());

        assertTrue(db.addQuestionsJSON("[1]") != -1);
        assertTrue(db.addQuestionsJSON("[2]") != -1);
        assertTrue(db.getQuestionsJSON());
        // Two adds followed by one read give "[2]", so the read picks the later insert and loads
        // it into Global as a side effect.
        assertEquals("[2]", Global.jsonQuestionsString);

        db.deleteQuestions();
        assertFalse(db.getQuestionsJSON());
    }
}
