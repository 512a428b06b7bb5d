/*
 * Combines three copies of tree in Min mode with their inputs on party one, then applies the
 * shared Min check.
 */
import org.junit.Test;

public class StavCombineCircuitsGeneralMinTest {

	@Test
	public void findsTheMinimumOfTheCopiesWithTheirInputsOnPartyOne() throws Exception {
		StavCombineCircuitsGeneral.main(new String[] { "3", CircuitFile.TREES + "tree", "Uni", "Min", "PartyOne" });
		CircuitFile.assertMinOfTreeCopies();
	}
}
