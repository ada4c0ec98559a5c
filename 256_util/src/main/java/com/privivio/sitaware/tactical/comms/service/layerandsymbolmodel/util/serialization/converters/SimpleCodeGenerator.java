/*
 * Writes, for each of twenty enums, a text file holding Java source for a converter class that
 * extends EnumConverter and pairs every constant with a number. main calls generateCode once per
 * enum with its values() array. generateCode takes the class and file names from the first element
 * and numbers the constants by their position in that array. Each generated line ends in a
 * carriage return and line feed, and nothing written is read back by this class.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.InformationReliability;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Interpretation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.InversionLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinePresence;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldPattern;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.NuclearYieldQualifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OccupationProgramIndicator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Reinforcement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ReserveIndicator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ServiceCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Source;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierEquipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierInstallation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TemperatureGradient;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.UsageStatus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SimpleCodeGenerator {

	/**
	 * Main
	 * 
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {

		// Enums run in this order; the first IOException ends main and leaves the files for later
		// enums unwritten.
		try {
			generateCode(InformationReliability.values());
			generateCode(Interpretation.values());
			generateCode(InversionLayer.values());
			generateCode(MinefieldContent.values());
			generateCode(MinefieldPattern.values());
			generateCode(MinePresence.values());
			generateCode(NuclearYieldQualifier.values());
			generateCode(OccupationProgramIndicator.values());
			generateCode(OperationalStatus.values());
			generateCode(Priority.values());
			generateCode(Reinforcement.values());
			generateCode(ReserveIndicator.values());
			generateCode(SecurityStatus.values());
			generateCode(ServiceCode.values());
			generateCode(Source.values());
			generateCode(StatusQualifierEquipment.values());
			generateCode(StatusQualifierInstallation.values());
			generateCode(StatusQualifierOrganisation.values());
			generateCode(TemperatureGradient.values());
			generateCode(UsageStatus.values());
		} catch (IOException e) {
			throw e;
		}

	}

	/**
	 * Generates code for the given enum
	 * 
	 * @param values
	 * @throws IOException
	 */
	static <T> void generateCode(T[] values) throws IOException {

		FileWriter writer = null;

		// The first constant names both the class and the file, so an empty array fails here with
		// ArrayIndexOutOfBoundsException before any file is opened.
		T v = values[0];
		String className = v.getClass().getSimpleName() + "Converter";
		// For InformationReliability this gives C:\code\InformationReliabilityCode.txt on Windows
		// and the class name InformationReliabilityConverter; with false as the append flag, an
		// existing file of that name is overwritten.
		File outputFile = new File("C:" + File.separator + "code" + File.separator + v.getClass().getSimpleName() + "Code.txt");

		try {
			writer = new FileWriter(outputFile, false);

			writer.write("public class " + className + " extends EnumConverter<" + v.getClass().getSimpleName() + "> {\r\n");
			writer.write("\r\n");
			writer.write("  public " + className + "() {\r\n");
			writer.write("    super(AttributeType.ENUM);\r\n");

			// Codes follow values() order from 0: for constants A, B, C of enum E the loop writes
			// add(0, E.A), add(1, E.B), add(2, E.C), so reordering an enum shifts later codes in
			// newly generated text; toString is used, so an overridden toString replaces the name.
			Integer i = 0;
			for (T x : values) {

				writer.write("    add(" + (i++) + ", " + x.getClass().getSimpleName() + "." + x.toString() + ");\r\n");
			}

			writer.write("  }\r\n");
			writer.write("}\r\n");
			writer.flush();
			writer.close();

		} finally {

			// Closes the writer when an exception skipped the close above; after a normal run the
			// second close has no effect, and any error from it is dropped so an earlier exception
			// still propagates.
			if (writer != null) {

				try {

					writer.close();

				} catch (IOException e) {

				}
			}
		}

	}
}
