// Rewrites an old support-library AAR to AndroidX with the Jetifier processor, as AGP's enableJetifier does.
// Usage: java -cp <jetifier class path> build/Jetify.java in.aar out.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        // Builds the processor from Jetifier's default mapping config, with the remaining
        // arguments passed as given.
        Processor p = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        // Only one mapping is processed: args[0] is read and args[1] is written. With fewer than
        // two arguments, an ArrayIndexOutOfBoundsException is thrown before anything is written.
        p.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
