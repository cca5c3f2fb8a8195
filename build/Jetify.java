// Rewrites old support-library references (classes and resource XML) in AARs to AndroidX, in place.
// Usage: java -cp 'target/jetifier/*' build/Jetify.java file.aar...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.*;
import java.util.*;

public class Jetify {
  public static void main(String[] args) throws Exception {
    // One processor, built from the config ConfigParser loads by default, is reused for every
    // archive named on the command line; the inline labels give each positional flag's meaning.
    Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
        false /*reversed*/, false /*rewritingSupportLib*/, true /*useFallbackIfTypeIsMissing*/,
        false /*allowAmbiguousPackages*/, true /*stripSignatures*/, null);
    for (String a : args) {
      // The result is written to a sibling with the suffix .jetified, and the original is replaced
      // only after transform2 returns, so an exception leaves the input archive as it was.
      File in = new File(a), out = new File(a + ".jetified");
      p.transform2(Set.of(new FileMapping(in, out)), true, false);
      Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
      System.out.println("jetified " + in.getName());
    }
  }
}
