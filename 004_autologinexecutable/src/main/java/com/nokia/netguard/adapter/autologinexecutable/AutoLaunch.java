package com.nokia.netguard.adapter.autologinexecutable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.remote.UnreachableBrowserException;

public class AutoLaunch {

	/**
	 * Java program to auto login to a NetGuard client.
	 * 
	 * Inputs: username, password, target url, target browser, unit test (true/false)
	 * Outputs: window with logged in client
	 * 
	 * It requires the supporting web drivers in the drivers folder
	 * 
	 * jar contents: drivers/ Linux/ - <web driver> OSX/ - <web driver> Windows/ -
	 * <web drivers>
	 */

	public static WebDriver driver = null;

	// path needs to be absolute
	public static File rootPath = new File(URI.create(AutoLaunch.class.getProtectionDomain().getCodeSource().getLocation()
			.toString())).getAbsoluteFile();

	public static File rootPathDrivers = rootPath;

	public static String sep = File.separator;

	static {
		// When run from a jar, rootPath is the jar file itself, so drivers are read from and
		// extracted next to it. When run from a classes directory, rootPath is already a directory
		// and is kept.
		if (rootPathDrivers.isFile()) {
			rootPathDrivers = rootPathDrivers.getParentFile();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		// Verify args
		if (args.length != 5) {
			System.out.println("Usage: Input args required: username password URL Browser");
			throw new InterruptedException("Usage: Input args required: username password URL Browser");
		}

		// NetGuard login
		String username = args[0];
		String password = args[1];

		String targetURL = args[2];
		String browser = args[3]; // Chrome, Firefox or IE

		// Used to set whether we are unit testing
		String test = args[4]; // unit test true or false

		boolean unitTest = false;
		// Only the exact string "true" enables unit test mode.
		if ("true".equals(test)) {
			unitTest = true;
		}

		boolean driversExist = checkForWebDrivers();

		if (!driversExist) {

			System.out.println("Extracting WebDrivers");
			extractWebDrivers();

		} else {

			System.out.println("WebDrivers detected");
		}

		// Check for browser selection and perform login accordingly

		// This prints out OS type
		String os = getOS();

		// Will be used to read / write drivers from / to rootPathDrivers
		// This covers Windows / OSX / *nix

		try {

			if ("Chrome".equals(browser)) {
				System.out.println(
						"Setting Chrome browser property to " + rootPathDrivers + sep + "drivers" + sep + os + sep + "chromedriver.drv");

				// For example, on Linux this is <jar dir>/drivers/Linux/chromedriver.drv.
				System.setProperty("webdriver.chrome.driver", rootPathDrivers + sep + "drivers" + sep + os + sep + "chromedriver.drv");

				// Instantiate a ChromeDriver class.
				driver = new ChromeDriver();

				driver.manage().window().maximize();

				// Launch NetGuard
				driver.navigate().to(targetURL);

			} else if ("Firefox".equals(browser)) {
				System.out.println(
						"Setting Firefox browser property to " + rootPathDrivers + sep + "drivers" + sep + os + sep + "geckodriver.drv");

				System.setProperty("webdriver.gecko.driver", rootPathDrivers + sep + "drivers" + sep + os + sep + "geckodriver.drv");

				// Instantiate a FirefoxDriver class.
				FirefoxOptions options = new FirefoxOptions();
				// Certificate errors on the target URL do not stop the Firefox page load.
				options.setAcceptInsecureCerts(true);
				driver = new FirefoxDriver(options);

				driver.manage().window().maximize();
				driver.manage().timeouts().pageLoadTimeout(60L, TimeUnit.SECONDS);

				// Launch NetGuard
				driver.navigate().to(targetURL);

			} else if ("IE".equals(browser)) {

				if ("Windows".equals(os)) {
					System.out.println(
							"Setting IE browser property to " + rootPathDrivers + sep + "drivers" + sep + os + sep + "iedriverserver.drv");

					System.setProperty("webdriver.ie.driver",
							rootPathDrivers + sep + "drivers" + sep + os + sep + "iedriverserver.drv");

					// Instantiate InternetExplorerDriver.
					InternetExplorerOptions options = new InternetExplorerOptions();
					driver = new InternetExplorerDriver(options);

					driver.manage().window().maximize();
					driver.manage().timeouts().pageLoadTimeout(60L, TimeUnit.SECONDS);

					driver.get(targetURL);

					// Used to bypass IE security warning
					driver.navigate().to("javascript:document.getElementById('overridelink').click()");

				} else {

					System.out.println(
							"You have selected an unsupported browser. Supported browsers are IE(Windows Only), Firefox, and Chrome");
					// This is thrown inside the try, so the catch below prints it and exits with
					// status 1 rather than leaving main.
					throw new InterruptedException("Unsupported Browser");

				}

			} else {

				// Any other browser is unsupported

				System.out.println(
						"You have selected an unsupported browser. Supported browsers are IE(Windows Only), Firefox, and Chrome");
				throw new InterruptedException("Unsupported Browser");
			}

			// This wait applies to each findElement below. A missing element costs up to 5 seconds
			// and is then only logged, so the login continues with the other steps.
			driver.manage().timeouts().implicitlyWait(5L, TimeUnit.SECONDS);

			// Input username
			try {
				WebElement element = driver.findElement(By.id("x-auto-21-input"));
				element.sendKeys(username);

			} catch (NoSuchElementException nsee) {
				System.out.println("Could not find the login field");
			}

			// Input password
			try {
				WebElement element = driver.findElement(By.id("x-auto-22-input"));
				element.sendKeys(password);

			} catch (NoSuchElementException nsee) {
				System.out.println("Could not find the password field");
			}

			// Click OK
			try {
				WebElement element = driver.findElement(By.className("x-btn-mc"));
				element.click();

			} catch (NoSuchElementException nsee) {
				System.out.println("Could not find the ok button");
			}

			// For unit testing
			// Let the tests finish and do a quit
			if (unitTest) {
				driver.quit();
			}

		} catch (Exception e) {

			// The driver is still null when the failure comes before a browser starts, such as an
			// unsupported browser.
			if (driver != null) {
				driver.quit();
			}

			e.printStackTrace();

			// Abnormal termination
			System.exit(1);
		}

		// This loop polls without pausing until the browser has no windows or cannot be reached,
		// then exits with status 1. Unit test mode has already quit the driver and skips it.
		while (!unitTest) {

			// Check continuously whether the browser this program launched is still alive
			// to determine if it needs to close
			// If no browser exists, quit the driver and exit this program

			try {

				if ((driver.getWindowHandles() != null) && (!driver.getWindowHandles().isEmpty())) {
					// Do nothing
				} else {
					driver.quit();
					System.out.println("The browser was closed!");

					System.exit(1);
				}
			} catch (UnreachableBrowserException ube) {
				driver.quit();
				System.out.println("The browser was closed!");

				System.exit(1);
			}
		}

	}

	// Unpacks the OS dependent web drivers bundled in this jar into the directory
	// containing the jar
	// Once unpacked, the web drivers are given read-execute permissions
	public static void extractWebDrivers() throws InterruptedException {
		try {
			System.out.println("jarfile: " + rootPath.getAbsolutePath());

			// This throws IOException when rootPath is not a jar. It surfaces as
			// InterruptedException, which main lets escape.
			JarFile jarfile = new JarFile(rootPath);
			Enumeration<JarEntry> enums = jarfile.entries();

			while (enums.hasMoreElements()) {
				JarEntry entry = enums.nextElement();

				// This matches entry names beginning with "drivers". Names use '/', which File
				// accepts on every supported OS.
				if (entry.getName().startsWith("drivers")) {

					File toWrite = new File(rootPathDrivers + sep + entry.getName());

					if (entry.isDirectory()) {
						toWrite.mkdirs();
						continue;
					}

					System.out.println("Writing=>" + jarfile.getInputStream(entry));
					InputStream in = new BufferedInputStream(jarfile.getInputStream(entry));

					OutputStream out = new BufferedOutputStream(new FileOutputStream(toWrite));

					byte[] buffer = new byte[2048];

					for (;;) {

						int nBytes = in.read(buffer);

						// A read of the non-empty buffer returns -1 only at the end of the entry,
						// so this ends the copy.
						if (nBytes <= 0)
							break;
						out.write(buffer, 0, nBytes);
					}

					out.flush();
					out.close();
					in.close();

					// Grant read-execute permission for the target file, where the file system has POSIX permissions
					Set<PosixFilePermission> perms = PosixFilePermissions
							.fromString("r-xr-xr-x");
					// On file systems without POSIX attributes, such as on Windows, permissions
					// are left unchanged.
					if (toWrite.toPath().getFileSystem().supportedFileAttributeViews().contains("posix"))
						Files.setPosixFilePermissions(toWrite.toPath(), perms);

				}

			}

			jarfile.close();

		} catch (IOException ex) {
			throw new InterruptedException("Exception extracting web drivers");
		}

	}

	private static boolean checkForWebDrivers() {

		boolean result = false;

		System.out.println("targetDir: " + rootPathDrivers.getAbsolutePath());

		File[] filesList = rootPathDrivers.listFiles();

		for (File f : filesList) {
			if (f.isDirectory()) {
				// Any directory whose name contains "drivers" counts, even if the driver files
				// inside it are absent.
				if (f.getName().contains("drivers")) {

					result = true;

				}
			}

		}

		return result;

	}

	/**
	 * This also overwrites sep, so it must run before any driver path is built. Extraction runs
	 * earlier and still uses File.separator.
	 */
	private static String getOS() throws InterruptedException {

		String os = System.getProperty("os.name").toLowerCase();

		// The checks run in order, so the first match decides. Any other OS name throws, and main
		// does not catch it.
		if (os.indexOf("win") >= 0) {

			System.out.println("You are using Windows");

			os = "Windows";
			sep = "\\";

		} else if (os.indexOf("mac") >= 0) {

			System.out.println("You are using OSX");

			os = "OSX";
			sep = "/";

		} else if ((os.indexOf("nix") >= 0) || (os.indexOf("nux") >= 0) || (os.indexOf("aix") >= 0)) {

			System.out.println("You are using Unix or Linux");

			os = "Linux";
			sep = "/";

		} else {

			System.out.println("You are using an unsupported OS!!");
			throw new InterruptedException("Unsupported OS");
		}

		return os;

	}

}
