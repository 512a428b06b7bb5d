/*
 * Combines three copies of tree.txt by minimum and applies the shared Min check.
 */
import org.junit.Test;

public class StavCombineCircuitsMinTest {

	@Test
	public void findsTheMinimumOfTheCopies() throws Exception {
		StavCombineCircuitsMin.main(new String[] { "3", CircuitFile.TREES + "tree" });
		CircuitFile.assertMinOfTreeCopies();
	}
}
