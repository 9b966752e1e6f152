/*
 * Reads a comma-separated batch file whose first non-comment line is the header and turns each
 * data row into an AdapterRecord. The constructor opens the file, and process reads every row and
 * then closes the parser, so an instance serves one pass.
 */
package com.nokia.netguard.adt.adtgen.batch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class BatchProcessor {

    /**
     * Lines starting with # are skipped by the parser's comment marker, so this line can precede
     * BATCH_HEADER in a written batch file.
     */
    public static final String BATCH_COMMENT = "#Do NOT modify the HEADER line below\n";
    public static final String BATCH_HEADER = "VENDOR,MODEL,VERSION,VERSION_PATTERN,CUSTOMER,AUTHOR,ADAPTER_TEMPLATE\n";
    public static final String BATCH_RESULT_HEADER = "VENDOR,MODEL,VERSION,RESULT\n";
    private CSVParser csvParser;

    public BatchProcessor(File csvFile) {
        try {
            this.csvParser = new CSVParser(new BufferedReader(new FileReader(csvFile)), CSVFormat.DEFAULT
                    .withFirstRecordAsHeader()
                    .withIgnoreEmptyLines()
                    .withCommentMarker('#')
                    .withDelimiter(','));
        } catch (IOException e) {
            // A file that cannot be opened is reported as an unchecked IllegalArgumentException,
            // not an IOException.
            throw new IllegalArgumentException("Failed to open file!");
        }
    }

    public List<AdapterRecord> process() throws IOException {
        List<AdapterRecord> records = new ArrayList<>();
        try (CSVParser parser = csvParser) {
            for (CSVRecord record : parser) {
                // Cells are looked up by the header name equal to each enum constant. A row whose
                // template is not group:artifact:version throws from AdapterRecord, which ends the
                // run with no list returned.
                AdapterRecord ar = new AdapterRecord(record.get(AdapterRecordFields.VENDOR),
                        record.get(AdapterRecordFields.MODEL),
                        record.get(AdapterRecordFields.VERSION),
                        record.get(AdapterRecordFields.VERSION_PATTERN),
                        record.get(AdapterRecordFields.CUSTOMER),
                        record.get(AdapterRecordFields.AUTHOR),
                        record.get(AdapterRecordFields.ADAPTER_TEMPLATE));
                records.add(ar);
            }
        }
        return records;
    }
}
