// Stand-in for the native document server that loads the plug-ins: a main that plays the server's
// part for each kind of plug-in, and no more. See README.md for the modes.
package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import garvizo.context.ContextFactory;
import garvizo.context.DataItem;
import garvizo.filter.FilterServiceAdapter;
import garvizo.jni.JavaFrameworkImpl;
import garvizo.jni.io.OutputStreamAdapterImpl;

public class StandInServer {

	public static void main(String[] args) throws Exception {
		if (args.length > 1 && "--settings".equals(args[0])) {
			NativeHost.setSettings(Settings.load(args[1]));
			args = Arrays.copyOfRange(args, 2, args.length);
		} else if (null != System.getProperty("standin.settings"))
			NativeHost.setSettings(Settings.load(System.getProperty("standin.settings")));
		if (0 == args.length) {
			System.err.println("Usage: StandInServer [--settings FILE] filter|notify|connector-in|connector-out|queue ...");
			System.exit(2);
		}
		JavaFrameworkImpl.attachProcess();
		JavaFrameworkImpl.attachThread();
		int exitCode;
		try {
			exitCode = run(args[0], Arrays.copyOfRange(args, 1, args.length));
		} catch (Exception e) {
			System.err.println(args[0] + " failed: " + describe(e));
			exitCode = 1;
		}
		if (null != NativeHost.s_shutdownOriginator) {
			System.err.println("Shutdown requested by " + NativeHost.s_shutdownOriginator + " with exit code " + NativeHost.s_shutdownExitCode + ".");
			exitCode = NativeHost.s_shutdownExitCode;
		}
		JavaFrameworkImpl.detachThread();
		JavaFrameworkImpl.detachProcess();
		System.exit(exitCode);
	}

	static String describe(Throwable e) {
		StringBuilder text = new StringBuilder(e.toString());
		for (Throwable cause = e.getCause(); null != cause; cause = cause.getCause())
			text.append(" <- ").append(cause);
		return text.toString();
	}

	static int run(String mode, String[] args) throws Exception {
		switch (mode) {
		case "filter":
			filter(args[0], new File(args[1]), new File(args[2]));
			return 0;
		default:
			throw new IllegalArgumentException("Unknown mode: " + mode);
		}
	}

	/** Runs FilterServiceAdapter over the input file and writes its "default" output item to the output file. */
	public static void filter(String executeClass, File input, File output) throws Exception {
		NativeHost.ServerContext context = NativeHost.openContext(ContextFactory.ServiceContextType);
		try {
			context.addInput("default", "default", "", NativeHost.openFileStream(input.getPath(), true, false, true));
			context.addInput("garvizo.filter.FilterExecute.class", "string", "", executeClass);
			FilterServiceAdapter service = new FilterServiceAdapter();
			service.activate();
			try {
				service.invoke();
			} finally {
				service.passivate();
			}
			for (DataItem item : context.getOutputs())
				if ("default".equals(item.getName())) {
					long stream = ((OutputStreamAdapterImpl) item.getValue()).getNativeStreamReference();
					Files.write(output.toPath(), NativeHost.getStream(stream).getBytes());
				}
		} finally {
			NativeHost.closeContext(context);
		}
	}
}
